package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar, handing on to the platform's.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the up arrow, which sends android.R.id.home to onOptionsItemSelected. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
