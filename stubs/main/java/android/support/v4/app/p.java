package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter: a() gives the page at a position and
 * b() the number of pages.
 */
public abstract class p {
    private final k manager;

    public p(k manager) {
        this.manager = manager;
    }

    public abstract f a(int position);

    public abstract int b();

    /** Puts a new fragment of the page at that position into the pager's container. */
    public void show(ViewGroup container, int position) {
        // Builds a new fragment each time; the library reuses added ones.
        manager.replace(container.getId(), a(position));
    }
}
