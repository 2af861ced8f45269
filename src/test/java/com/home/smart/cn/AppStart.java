package com.home.smart.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (README): under Robolectric, the manifest's application is created,
 * the launcher activity is started, its screen is printed and saved as target/screen.png; then lines
 * from standard input drive it: "click ID", "hold ID" (a long press), "tap TEXT" (the view or list
 * row showing it), "type ID TEXT", "show", "quit"; a shown dialog or popup window is answered first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The person at the screen allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] cmd = line.trim().split(" ", 3);
            View view = cmd.length > 1 ? root(screen).findViewById(
                    screen.getResources().getIdentifier(cmd[1], "id", app.getPackageName())) : null;
            if (cmd[0].equals("click") && view != null) {
                view.performClick();
            } else if (cmd[0].equals("hold") && view != null) {
                view.performLongClick();
            } else if (cmd[0].equals("tap") && find(root(screen), line.trim().substring(4)) != null) {
                tap(find(root(screen), line.trim().substring(4)));
            } else if (cmd[0].equals("type") && view instanceof TextView) {
                ((TextView) view).setText(cmd.length > 2 ? cmd[2] : "");
            } else if (!cmd[0].equals("show")) {
                System.out.println("? " + line);
            }
            // Answers from the stand-in servers come back on the main looper; its clock runs too.
            for (int i = 0; i < 10; i++, Thread.sleep(100)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screens.peek().pause().stop();
                screen = start(next);
            } else if (screen.isFinishing() && screens.size() > 1) {
                screens.pop().pause().stop().destroy();
                screen = show(screens.peek().restart().resume().get());
            } else {
                screen = show(screen);
            }
        }
    }

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        return show(screens.peek().get());
    }

    private static Activity show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root(activity));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /** The shown dialog's or popup window's view (answered first), or else the screen's. */
    private static View root(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == screen && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : screen.getWindow().getDecorView();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + text.getText()
                    + (view instanceof EditText && text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The first shown text view that reads the text. */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view's first clickable ancestor, or the list row that holds it. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            } else if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }
}
