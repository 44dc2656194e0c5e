package butterknife.a;

import android.view.View;

/**
 * Stand-in for ButterKnife's Utils, which the generated _ViewBinding classes call.
 */
public class a_2 {

    /** The view with that id under source, as type; fails naming who needs it when it is absent. */
    public static <T> T a(View source, int id, String who, Class<T> type) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who
                    + " was not found.");
        }
        // A view of the wrong type throws ClassCastException here, not ButterKnife's
        // IllegalStateException.
        return type.cast(view);
    }
}
