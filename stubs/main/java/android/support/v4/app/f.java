/*
 * Extends the platform Fragment; the library's Fragment does not.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment: a platform Fragment whose view is built by a().
 */
public class f extends Fragment {

    /** Builds the fragment's view; a fragment without one returns null. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
}
