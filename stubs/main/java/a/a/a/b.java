package a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for Toasty: platform toasts coloured green for success and red for an error.
 */
public class b {

    /** A success toast. */
    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return colored(context, message, duration, withIcon, Color.rgb(46, 125, 50),
                android.R.drawable.checkbox_on_background);
    }

    /** An error toast. */
    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return colored(context, message, duration, withIcon, Color.rgb(198, 40, 40),
                android.R.drawable.ic_delete);
    }

    private static Toast colored(Context context, CharSequence message, int duration,
                                 boolean withIcon, int color, int icon) {
        // The view is a bare TextView with a platform drawable, not the library's own inflated
        // toast layout.
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(24, 16, 24, 16);
        if (withIcon) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        toast.setView(view);
        return toast;
    }
}
