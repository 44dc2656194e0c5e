package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrivex.truckman.AppTest;
import com.norrivex.truckman.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import server.CompanyServer;

/**
 * Stand-in for the phone and its user: Robolectric hosts the app; this reads one touch a line from
 * standard input, and after each prints the screen as text and writes it as a PNG under
 * target/screens. The company server stand-in runs beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int step;
    private int toasts;

    @Test
    public void run() throws Exception {
        CompanyServer server = CompanyServer.start();
        try {
            open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
                if (line.isBlank()) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    touch(line.trim().split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("skipped: " + e.getMessage());
                }
                show();
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View view(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = id == 0 ? null : top().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return view;
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog is open");
        }
        return dialog;
    }

    private void touch(String[] words) {
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            // Any TextView takes the text, even one a user could not type into.
            case "type":
                ((TextView) view(arg)).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                // performClick fires the listener even on a disabled view, which a real touch
                // would not click.
                view(arg).performClick();
                break;
            case "pick":
                ((Spinner) view(arg)).setSelection(Integer.parseInt(words[2]));
                break;
            case "menu":
                menu(arg);
                break;
            case "date":
                String[] date = (arg + " " + words[2]).split(" ");
                DatePickerDialog picker = (DatePickerDialog) dialog();
                picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "dialog":
                ((AlertDialog) dialog()).getButton("yes".equals(arg) ? DialogInterface.BUTTON_POSITIVE
                        : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "allow":
                ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                if (asked == null) {
                    throw new IllegalStateException("no permission was asked for");
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // The activity is not paused around this call; Android pauses it behind the
                // permission dialog and resumes it after the result.
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                break;
            case "locate":
                AppTest.locate(Double.parseDouble(arg), Double.parseDouble(words[2]));
                break;
            default:
                throw new IllegalArgumentException("unknown touch " + words[0]);
        }
    }

    private void menu(String name) {
        if ("home".equals(name)) {
            top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            return;
        }
        Menu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        MenuItem item = id == 0 ? null : menu.findItem(id);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + name + " on this screen");
        }
        top().onOptionsItemSelected(item);
    }

    /** Starts the activity an intent names, as the system does; CLEAR_TOP first closes what stands above. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Of an intent's flags only CLEAR_TOP is honored, and manifest launch modes are not
        // applied; Android also acts on flags such as SINGLE_TOP and NEW_TASK and on launchMode.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(controller -> controller.get().getClass() == target)) {
            while (stack.peek().get().getClass() != target) {
                stack.pop().pause().stop().destroy();
            }
            stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            // The covered activity is stopped before the new one is created; Android stops it only
            // after the new one is resumed.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(target, intent).setup());
    }

    /** Lets requests answer and activities start or finish until the app is still, then prints the screen. */
    private void show() throws Exception {
        for (boolean moved = true; moved && !stack.isEmpty(); ) {
            AppTest.settle();
            moved = false;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(top().getPackageName())) {
                    open(next);
                    moved = true;
                } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // The intent is printed and dropped, where Android would start the app that
                    // handles it.
                    System.out.println("opened outside the app: " + next);
                }
            }
            if (top().isFinishing()) {
                // No result reaches the activity below; Android passes a result set with setResult
                // to its onActivityResult when it started this one for a result.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
                moved = true;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        print(top().findViewById(android.R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + (dialog instanceof DatePickerDialog ? "date picker"
                    : shadowOf((AlertDialog) dialog).getMessage()));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("step-%02d.png", step++));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }

    /** Each shown view that has an id: its text, selection or error. */
    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (view instanceof Spinner) {
                System.out.println("  " + name + ": " + ((Spinner) view).getSelectedItem());
            } else if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString().replace("\n", " ")
                        : text.getHint() != null ? "(" + text.getHint() + ")" : "";
                CharSequence error = view instanceof EditText ? text.getError() : null;
                System.out.println("  " + name + ": " + shown + (error != null ? "  error: " + error : ""));
            }
        }
    }
}
