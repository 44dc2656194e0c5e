package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's ActivityCompat: runtime permissions, handed on to the
 * platform.
 */
public class a_2 {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Asks the user; the answer comes to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // Calls the platform directly, without the library's fallback below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
