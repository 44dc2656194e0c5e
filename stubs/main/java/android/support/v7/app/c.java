package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.k;

/**
 * Stand-in for the support library's AppCompatActivity: a platform Activity whose action bar and
 * fragment manager are handed out through the support types.
 */
public class c extends Activity {

    public ActionBar g() {
        return new ActionBar(getActionBar());
    }

    public k getSupportFragmentManager() {
        // New wrapper per call; the library returns one manager.
        return new k(getFragmentManager());
    }
}
