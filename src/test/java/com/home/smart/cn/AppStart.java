/*
 * Drives the app by hand from a single JUnit test: it sets up permissions, Wi-Fi and network,
 * launches the launcher activity, then loops, taking the person's lines from a reader thread and
 * advancing the main looper 100 ms per pass. Screens live in a deque of activity controllers with
 * the top at its head. launch pushes a screen or brings one forward, update removes finished
 * screens and passes results down, and show prints and renders the top. root puts a shown dialog,
 * then a popup, ahead of the top screen, so the id and text commands act on whatever lies
 * uppermost. A request that leaves the app is kept in outside until pick or back answers it.
 */
package com.home.smart.cn;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (README "Start"): under Robolectric, on a phone-sized screen that is
 * on home Wi-Fi, the manifest's application is created and its launcher activity started; each
 * screen is printed and saved as target/screen.png. Lines from standard input are what the person
 * does (README lists them), while the app's clock runs with real time; screens are stacked as Android
 * runs them (launch modes, finish, results), an intent to another app is printed, each toast and
 * notification is printed, and a crash is printed and ends the start with status 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = AppStart.PrintedNotifications.class)
public class AppStart {

    /** The home network's name, and the pairing network of the X series device stand-in. */
    private static final String HOME_WIFI = "HomeNet";
    private static final String DEVICE_WIFI = "XPOWER_E4F5";

    /**
     * Runs the test class through JUnitCore so it can be started as a plain program. Each
     * failure's trace is printed as a crash, and the exit status is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("app crashed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Prints each notification the app posts, also one that replaces another under the same id. */
    @Implements(NotificationManager.class)
    public static class PrintedNotifications extends ShadowNotificationManager {
        /**
         * Prints before calling super, so the shadow still records the notification for anything
         * that queries it; a missing title or text extra prints as "null" through string
         * concatenation.
         */
        @Implementation
        protected void notify(String tag, int id, Notification notification) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            super.notify(tag, id, notification);
        }
    }

    /**
     * Pairs an activity controller with the request code it was started for; a negative code means
     * no result is expected, so update hands nothing down when that screen finishes.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Head is the top screen (push and peek); update never removes the last entry, so after the
     * first launch the deque is never empty.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    private Context app;
    /** A request that left the app (gallery, camera) and waits for its answer, and who asked. */
    private IntentForResult outside;
    /**
     * The top screen at the moment the request left; it gets the answer even if other screens were
     * pushed meanwhile.
     */
    private Activity outsideOwner;
    /**
     * How many of the shadow's shown toasts are already printed, so update prints only the ones
     * added since.
     */
    private int toasts;
    /** The screen that took the phone onto a device's pairing network. */
    private Activity onDeviceWifi;

    @Test
    public void start() throws Exception {
        // A crash on any thread ends the whole run with status 1; the output is flushed first and
        // halt skips shutdown hooks, so nothing further runs after the trace.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("app crashed in " + thread.getName() + ":");
            e.printStackTrace(System.out);
            System.out.flush();
            Runtime.getRuntime().halt(1);
        });
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The person at the screen allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Wi-Fi is set before scan results and network(true), so the app already reads the home
        // connection when the connectivity broadcasts arrive.
        joinHomeWifi(app);
        List<ScanResult> aps = new ArrayList<>();
        for (String name : Arrays.asList(HOME_WIFI, DEVICE_WIFI)) {
            ScanResult ap = new ScanResult();
            ap.SSID = name;
            ap.capabilities = name.equals(HOME_WIFI) ? "[WPA2-PSK-CCMP]" : "[ESS]"; // a device in pairing mode is open
            ap.level = -50;
            aps.add(ap);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(aps);
        network(true);
        // Request code -1: the first screen expects no result, and with the deque still empty
        // nothing is paused first.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        show();
        // What the person types arrives on its own thread; the app's clock runs meanwhile, as on a phone.
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // The reader only queues trimmed lines; the main loop is the only thread that touches the
        // app, so every command runs on the test thread between looper passes.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Queued after end of input or a read error, so closing standard input ends the run as
            // typing quit does.
            lines.add("quit");
        }, "person");
        // A daemon thread cannot keep the JVM alive when start returns while it is still blocked
        // in readLine.
        reader.setDaemon(true);
        reader.start();
        boolean commanded = false;
        for (int tick = 0; ; tick++) {
            // Each pass advances the app's clock by 100 ms whether or not a line arrived at once,
            // so a burst of lines still gives the app 100 ms per line.
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if ("quit".equals(line)) {
                return;
            } else if (line != null) {
                // The split limit of 3 keeps spaces in the last word: "type m_input_edit hello
                // world" gives type, m_input_edit and "hello world". An unknown or failed command
                // is echoed with "?".
                if (!command(line.split(" ", 3), line)) {
                    System.out.println("? " + line);
                }
                commanded = true;
                // Resetting tick puts the next update nine passes, about a second, after the
                // command, giving the app time to react; commanded forces a show even if the top
                // screen is unchanged.
                tick = 0;
            }
            // Once a second (and a second after a command) the screens are brought up to date.
            if (tick % 10 == 9 && (update() || commanded)) {
                // update keeps the last screen even when it finishes, so a finishing top here
                // means the last screen closed.
                if (top().isFinishing()) {
                    System.out.println("== the app closed");
                    return;
                }
                show();
                commanded = false;
            }
        }
    }

    /** The phone is on home Wi-Fi: its DHCP lease's gateway is this machine's standin.address. */
    public static void joinHomeWifi(Context app) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(HOME_WIFI);
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        byte[] gateway = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")).getAddress();
        dhcp.gateway = dhcp.serverAddress = (gateway[0] & 0xff) | (gateway[1] & 0xff) << 8
                | (gateway[2] & 0xff) << 16 | (gateway[3] & 0xff) << 24;
        dhcp.ipAddress = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** The network comes or goes, and the app is told as Android tells it. */
    private void network(boolean on) {
        // One NetworkInfo serves both broadcasts; when off, the active network is null, while the
        // state-changed extra still carries the DISCONNECTED info.
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? info : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    private boolean command(String[] cmd, String line) throws Exception {
        // Everything after the first space, used whole by the text commands: "tap Add device"
        // gives "Add device".
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        // Views are looked up by id resource name in root(), so "click btn_bind_sure 2" clicks the
        // second shown view with that id.
        List<View> views = cmd.length > 1 ? views(root(), cmd[1]) : new ArrayList<View>();
        // The third word counts as a number only if it has one to four digits; otherwise the count
        // is 1.
        int number = cmd.length > 2 && cmd[2].matches("\\d{1,4}") ? Integer.parseInt(cmd[2]) : 1;
        // For type, set and scroll the third word is the text, value or row, so the first match is
        // used: "scroll lv_list 5" scrolls the first lv_list to row index 4.
        int n = cmd[0].matches("type|set|scroll") ? 1 : number;
        // Fewer matches than requested leave view null, and the commands that need it return
        // false.
        View view = views.size() >= n ? views.get(n - 1) : null;
        switch (cmd[0]) {
            case "click":
                return view != null && view.performClick();
            case "hold":
                // With no view of that id name, hold falls back to the view that reads the whole
                // rest as its text.
                View shown = view != null ? view : find(root(), rest);
                return shown != null && hold(shown);
            case "tap":
                View text = find(root(), rest);
                return text != null && tap(text);
            case "type":
                if (view instanceof TextView) {
                    ((TextView) view).setText(cmd.length > 2 ? cmd[2] : "");
                }
                return view instanceof TextView;
            case "pull":
                return view != null && pull(view);
            case "scroll":
                return view != null && scroll(view, number - 1);
            case "set":
                return view != null && cmd.length > 2 && set(view, cmd[2]);
            case "back":
                back();
                return true;
            case "net":
                // Any word other than on turns the network off.
                network(rest.equals("on"));
                return true;
            case "scan":
                return scan(root(), rest);
            case "pick":
                return pick(new File(rest));
            case "say":
                com.baidu.speech.AsrEngine.hear(rest);
                return true;
            case "show":
                return true;
            default:
                return false;
        }
    }

    /** Prints new toasts and notifications, and stacks the screens started or finished; true if the top one changed. */
    private boolean update() throws Exception {
        // Kept to compare by reference at the end.
        Activity before = top();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from the shadow's private text field; a toast without text
            // but with its own view has that view's tree printed instead.
            String text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("toast: " + (text != null ? text : ""));
            if (text == null && shown.get(toasts).getView() != null) {
                print(shown.get(toasts).getView());
            }
        }
        // The app joined a device's network to pair it; once that screen has closed, the device has
        // taken the home network, its access point is gone, and the phone goes back to home Wi-Fi.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Noticed at most once per update, and the screen on top at that moment is taken as the
        // one that joined.
        if (onDeviceWifi == null && wifi.getConnectionInfo().getSSID().contains(DEVICE_WIFI)) {
            onDeviceWifi = top();
        } else if (onDeviceWifi != null && onDeviceWifi.isFinishing()) {
            onDeviceWifi = null;
            joinHomeWifi(app);
            network(true);
            // A copy of the scan results without the device network, so later scans no longer list
            // it.
            List<ScanResult> aps = new ArrayList<>(wifi.getScanResults());
            aps.removeIf(ap -> ap.SSID.equals(DEVICE_WIFI));
            shadowOf(wifi).setScanResults(aps);
            System.out.println("-> the phone is back on " + HOME_WIFI + "; " + DEVICE_WIFI + " is gone");
        }
        // Every pending start is taken off the top screen before any is launched, since each
        // launch pushes a new top; the list is built in reverse of the order they come off the
        // queue.
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (IntentForResult next : started) {
            launch(next.intent, next.requestCode);
        }
        // A screen that called finish() leaves the stack; one that was on top hands its result down.
        for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            if (screen.controller.get().isFinishing() && screens.size() > 1) {
                boolean wasTop = screen == screens.peek();
                it.remove();
                if (wasTop) {
                    screen.controller.pause();
                    if (screen.requestCode >= 0) {
                        shadowOf(top()).callOnActivityResult(screen.requestCode,
                                shadowOf(screen.controller.get()).getResultCode(),
                                shadowOf(screen.controller.get()).getResultIntent());
                    }
                    screens.peek().controller.restart().resume();
                    screen.controller.stop();
                }
                screen.controller.destroy();
            }
        }
        // True only if a different activity instance is now on top.
        return top() != before;
    }

    private Activity top() {
        // Expects at least one screen; peek returns null on an empty deque.
        return screens.peek().controller.get();
    }

    /** Starts the screen as Android would for its launch mode and flags, or lets the intent leave the app. */
    private void launch(Intent intent, int requestCode) throws Exception {
        ActivityInfo info = null;
        try {
            // info stays null for an intent with no component or one naming a class this package
            // manager does not know.
            info = intent.getComponent() == null ? null : app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // another app's screen
        }
        if (info == null) {
            // A chooser carries the real intent in EXTRA_INTENT, so the printed action and data,
            // and the EXTRA_OUTPUT that pick reads, are the inner intent's.
            Intent target = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("-> leaves the app: " + target.getAction() + " " + target.getData()
                    + (requestCode >= 0 ? " (waits for its answer: pick FILE or back)" : ""));
            // Only a request waiting for an answer is kept, replacing any earlier one.
            if (requestCode >= 0) {
                outside = new IntentForResult(target, requestCode);
                outsideOwner = top();
            }
            return;
        }
        // The whole stack is searched for singleTask or CLEAR_TOP; otherwise only the top screen
        // can be reused.
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // Any launch mode but standard, or the SINGLE_TOP flag, lets a found screen be reused. A
        // standard screen started with only CLEAR_TOP is found but not reused, so a new instance
        // is pushed and the screens above stay.
        boolean singleTop = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Screen existing = null;
        for (Screen screen : screens) {
            // Matched by class name, top first, so the nearest instance wins.
            if (screen.controller.get().getClass().getName().equals(info.name)
                    && (singleTask || screen == screens.peek())) {
                existing = screen;
                break;
            }
        }
        if (existing != null && singleTop) {
            // It comes forward with the new intent, and the screens above it close.
            boolean onTop = existing == screens.peek();
            existing.controller.pause();
            while (screens.peek() != existing) {
                // Screens above are closed without handing any result down.
                screens.pop().controller.pause().stop().destroy();
            }
            existing.controller.newIntent(intent);
            (onTop ? existing.controller : existing.controller.restart()).resume();
            return;
        }
        if (!screens.isEmpty()) {
            // The old top is paused and stopped before the new screen is built, so only one screen
            // is ever resumed.
            screens.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        // buildActivity(...).setup() takes the new activity through create, start and resume; its
        // request code is kept for update.
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
    }

    /** The back key goes to a shown dialog or popup first, then to a request that left the app, then to the screen. */
    private void back() {
        Dialog dialog = dialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A shown popup takes back only when no dialog is shown; otherwise a waiting outside
        // request comes next, then the key.
        if (popup != null && popup.isShowing() && dialog == null) {
            popup.dismiss();
        } else if (outside != null && dialog == null) {
            // A cancelled answer with no data, as when the person backs out of a gallery.
            answer(Activity.RESULT_CANCELED, null);
        } else {
            // Both halves of the press are sent, since Android takes the back action on the key up
            // that follows a tracked key down.
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null) {
                    dialog.dispatchKeyEvent(key);
                } else {
                    top().dispatchKeyEvent(key);
                }
            }
        }
    }

    /** The person picks FILE in the gallery or camera that the app opened. */
    private boolean pick(File file) throws Exception {
        // False when nothing waits for an answer or the file does not exist, so the command is
        // echoed with "?".
        if (outside == null || !file.isFile()) {
            return false;
        }
        // With EXTRA_OUTPUT, as a camera capture has, the file is copied into that uri and no data
        // comes back; without it, as for a gallery, the file's own uri is the answer.
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        }
        answer(Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        return true;
    }

    /**
     * Needs a waiting request; clearing it afterwards sends the next back to the screen.
     */
    private void answer(int resultCode, Intent data) {
        shadowOf(outsideOwner).callOnActivityResult(outside.requestCode, resultCode, data);
        outside = null;
    }

    private void show() throws Exception {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Prints the uppermost view tree, but the picture starts from the activity's decor so an
        // overlay can be drawn on top of it.
        print(root());
        // At least 1 by 1, since a bitmap cannot have zero size, which a decor that is not laid
        // out yet would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (root() != root) {
            View over = root();
            // A popup's content may never have been laid out; it is measured to fit within the
            // bitmap and laid out at its own size.
            if (over.getWidth() == 0) {
                over.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
                over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
            }
            // A translucent black over the screen (alpha 0x66 of 0xff) before the overlay is
            // centred: a 300 x 200 overlay on a 360 x 640 bitmap is moved by (30, 220).
            canvas.drawColor(0x66000000);
            canvas.translate((bitmap.getWidth() - over.getWidth()) / 2f, (bitmap.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // Relative to the working directory; each show overwrites the file.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The top screen's shown dialog, if any. */
    private Dialog dialog() {
        // The latest dialog may belong to an earlier screen; unwrapping its context, often a theme
        // wrapper around the activity, tells whether the top screen owns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != top()) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // owner equals top only when a dialog was found, so the dialog is not null when isShowing
        // is called.
        return owner == top() && dialog.isShowing() ? dialog : null;
    }

    /** The shown dialog's or popup window's view (answered first), or else the screen's. */
    private View root() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Order of precedence: the top screen's shown dialog, then a showing popup, then the top
        // screen.
        return dialog() != null ? dialog().getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : top().getWindow().getDecorView();
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Ids must be positive because View.NO_ID is -1; views without one print "-", and an
            // EditText's hint follows in brackets.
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

    /** The shown views with the id of that resource name, in screen order. */
    private List<View> views(View view, String name) {
        List<View> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // getIdentifier gives 0 for an unknown name, which no positive id equals, so an unknown
        // name finds nothing. Parents come before their children, in depth-first order.
        if (view.getId() > 0 && view.getId() == app.getResources().getIdentifier(name, "id", app.getPackageName())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), name));
        }
        return found;
    }

    /** The first shown text view that reads the text. */
    private static View find(View view, String text) {
        // The full text must match exactly; the first hit in depth-first order wins.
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
    private static boolean tap(View view) {
        // Climbs until a parent is no longer a View. A row whose parent is an AdapterView gets an
        // item click at its position before its own clickability is checked.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else if (v.isClickable()) {
                return v.performClick();
            }
        }
        return false;
    }

    /** A long press on the view's first long-clickable ancestor, or on the list row that holds it. */
    private static boolean hold(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Unlike tap, a list row is used only when the list has a long-click listener;
            // otherwise the climb goes on.
            if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
            } else if (v.isLongClickable()) {
                return v.performLongClick();
            }
        }
        return false;
    }

    /** A finger drags down from the top of the view (a pull to refresh): a SwipeRefreshLayout around it refreshes. */
    public static boolean pull(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof SwipeRefreshLayout) {
                // The listener comes from the layout's private mListener field and is called
                // directly, as setRefreshing(true) shows the spinner without calling it; with no
                // listener the result is false.
                SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(v, "mListener");
                ((SwipeRefreshLayout) v).setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
                return listener != null;
            }
        }
        // Without such a layout the drag is synthesised: down at y 10 in the middle of the view, a
        // move every 40 px up to 810 (21 moves), then up at 810; event times run y ms and then 900
        // ms after the down.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 810; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, x, 810, 0));
    }

    /** Brings row N of a list into view. */
    private static boolean scroll(View view, int row) {
        // row is zero-based; requestLayout lets the next looper pass lay out the rows now in view.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(row);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(row);
        } else {
            return false;
        }
        view.requestLayout();
        return true;
    }

    /** A time picker (HH:mm), number picker or seek bar set by the person's finger. */
    private static boolean set(View view, String value) {
        // "7:05" sets hour 7 and minute 5.
        if (view instanceof TimePicker && value.matches("\\d{1,2}:\\d{2}")) {
            ((TimePicker) view).setHour(Integer.parseInt(value.split(":")[0]));
            ((TimePicker) view).setMinute(Integer.parseInt(value.split(":")[1]));
        } else if (view instanceof NumberPicker && value.matches("\\d+")) {
            ((NumberPicker) view).setValue(Integer.parseInt(value));
        } else if (view instanceof SeekBar && value.matches("\\d+")) {
            // The listener is read from a private field and called with fromUser true between
            // start and stop tracking, as a finger drag would call it; setProgress by itself
            // reports a change as not from the user.
            SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(view, "mOnSeekBarChangeListener");
            if (listener != null) {
                listener.onStartTrackingTouch((SeekBar) view);
            }
            ((SeekBar) view).setProgress(Integer.parseInt(value));
            if (listener != null) {
                listener.onProgressChanged((SeekBar) view, Integer.parseInt(value), true);
                listener.onStopTrackingTouch((SeekBar) view);
            }
        } else {
            return false;
        }
        return true;
    }

    /** One camera preview frame showing a QR code of the text reaches the shown scanner. */
    public static boolean scan(View view, String text) throws Exception {
        if (view instanceof cn.bingoogolapple.qrcode.core.QRCodeView) {
            // The camera from the scanner's private mCamera field; null when no preview is open,
            // which makes scan fail.
            Camera camera = ReflectionHelpers.getField(view, "mCamera");
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            // The preview is set to 240 x 240 so the frame matches the encoded code's size.
            parameters.setPreviewSize(240, 240);
            camera.setParameters(parameters);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // 240 * 240 * 3 / 2 = 86400 bytes: 57600 luminance bytes, then 28800 colour bytes,
            // which the 128 fill makes neutral.
            byte[] frame = new byte[240 * 240 * 3 / 2]; // NV21: the picture's luminance, then no colour
            Arrays.fill(frame, (byte) 128);
            for (int i = 0; i < 240 * 240; i++) {
                // Row-major: byte i is the pixel at x = i % 240, y = i / 240, dark modules 0 and
                // light ones 255.
                frame[i] = (byte) (code.get(i % 240, i / 240) ? 0 : 255);
            }
            // The shadow hands the frame to the preview callback the scanner set, as one camera
            // frame.
            shadowOf(camera).invokePreviewCallback(frame);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scan(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
