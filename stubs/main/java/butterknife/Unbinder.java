package butterknife;

/**
 * Stand-in for ButterKnife's Unbinder: what ButterKnife.a() hands back for a bound target.
 */
public interface Unbinder {
}
