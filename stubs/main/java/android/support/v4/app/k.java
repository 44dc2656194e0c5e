package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager, handing on to the platform's.
 */
public class k {
    private final FragmentManager manager;

    public k(FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows the fragment in the container with that id, in place of the one there. */
    void replace(int containerId, f fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNow();
    }
}
