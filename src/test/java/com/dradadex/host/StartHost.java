/*
 * Runs as one JUnit test whose only method reads the property, prepares the device (the media info
 * provider, the sensors, the bound MediaService) and then carries out the steps in order on one
 * ActivityController. Every path ends in next followed by report: step acts and idles the looper,
 * next follows any screen the step started in the app's own package, and report serves pending
 * WebView loads, saves the numbered shots and prints texts, new files and the latest toast.
 * Refused ends only its own step; any other RuntimeException goes to crashed, which passes it to
 * the app's handler and returns a new screen or null, and null stops the run. The state lasts the
 * whole run: the shot counter, the files already seen, the media already probed, the pages already
 * served and the permission request last answered.
 */
package com.dradadex.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowSettings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the app under Robolectric, as the Android launcher would (start.sh runs it). It does the
 * user's part and the device's part, never the app's. Arguments, in the system property "start", separated by blanks:
 * [ActivityClass [extra:key=value ...]] then steps (the README's Start section tells each): type:id=text, tap:id,
 * menu:id, item:id=n, hold:id=n, seek:id=value, touch:id=x,y, dialog:positive|negative|neutral, back, wait:ms,
 * allow, pick:path, download:url, sensor:name=v1,v2,v3, mic:peak. A view is taken only where it shows on screen, in
 * the window on top (a dialog or popup while one shows). After the start and each step it saves target/screens/NN.png
 * (and a window on top to NN-dialog.png), and prints the texts on screen with their view ids, a toast shown, an
 * activity started, a request for a result, a page loaded and each file that the app wrote to storage.
 * As a device would: storage is mounted with room (DeviceApplication), there is no RenderScript (NoRenderScript),
 * a media player plays what it can reach (a file that exists, an http address that answers) as a minute of media and
 * errors on anything else, a WebView fetches an http(s) page and tells the app's clients, and a crash goes to the
 * app's default uncaught-exception handler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    /**
     * The names a sensor step may use, each mapped to an Android sensor type; start adds one
     * sensor of every type listed, so getDefaultSensor finds it.
     */
    private static final Map<String, Integer> SENSORS = Map.of("accelerometer", Sensor.TYPE_ACCELEROMETER,
            "magnetic", Sensor.TYPE_MAGNETIC_FIELD, "gyroscope", Sensor.TYPE_GYROSCOPE, "light", Sensor.TYPE_LIGHT,
            "proximity", Sensor.TYPE_PROXIMITY, "orientation", Sensor.TYPE_ORIENTATION);

    /** A step that the host can't take as asked (no such view, nothing asked): it says so, and goes on. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * Resolved against the working directory the host runs in.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented once per report and printed with two digits, so 00.png is the first screen; a
     * number past 99 simply grows to three digits.
     */
    private int shot;
    /**
     * Maps each file's path to lastModified + length as seen at the last report; a file is printed
     * as saved when its path is new or its sum has changed.
     */
    private final Map<String, Long> stored = new java.util.HashMap<>();
    /**
     * Filled only through the provider that start installs, so each data source is probed once per
     * run.
     */
    private final Map<org.robolectric.shadows.util.DataSource, ShadowMediaPlayer.MediaInfo> media = new java.util.HashMap<>();
    /**
     * Holds the last load served for each WebView as "url reloadCount"; the weak keys do not keep
     * alive a WebView that the app has dropped.
     */
    private final Map<WebView, String> pages = new java.util.WeakHashMap<>();
    /**
     * Compared by identity with the last request Robolectric reports, so each request is answered
     * by one allow step only.
     */
    private Object answered;

    @Test
    public void start() throws Exception {
        // trim first, so a leading blank gives no empty first word; removeIf then drops the single
        // "" that an empty property splits into.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start", "").trim().split("\\s+")));
        args.removeIf(String::isEmpty);
        Intent intent;
        // With no class given (the first word is a step: it has a colon, or is one of the two bare
        // steps), the manifest's launcher activity starts; otherwise the first word is an activity
        // class name.
        if (args.isEmpty() || args.get(0).contains(":") || args.get(0).equals("back") || args.get(0).equals("allow")) {
            intent = launcherIntent();
            if (intent == null) {
                System.out.println("The launcher activity (com.dradadex.app.StartActivity) isn't built yet: name an activity to start.");
                return;
            }
        } else {
            String name = args.remove(0);
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // A screen started by name finds the data that the launcher loads from its hidden server, as it leaves it
            com.dradadex.app.MainScreens.fillTheLaunchersData();
            // The extra:key=value words right after the class become string extras; splitting with
            // limit 2 keeps any later '=' in the value, so extra:q=a=b puts q → "a=b", and extra:q
            // alone puts "".
            while (!args.isEmpty() && args.get(0).startsWith("extra:")) {
                String[] kv = args.remove(0).substring(6).split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        screens.mkdirs();
        // Earlier shots are removed, so the folder holds only this run's numbered files.
        for (File old : screens.listFiles()) {
            old.delete();
        }
        // Robolectric asks this provider about every data source given to a player;
        // computeIfAbsent probes each source once through reach and then reuses the answer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> media.computeIfAbsent(source, StartHost::reach));
        // The sensors are added before any screen starts, so a screen that looks one up while it
        // is created finds it.
        for (int type : SENSORS.values()) {
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(type));
        }
        // As Android binds the declared service: bindService hands back MediaService's own binder
        Intent bind = new Intent(androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The service is created once, before any activity, with the same binding intent its
        // onBind receives below.
        com.dradadex.music.notification.MediaService service = Robolectric.buildService(com.dradadex.music.notification.MediaService.class, bind).create().get();
        com.dradadex.music.notification.SessionRouting.route(com.dradadex.music.notification.NotificationDispatcher.getInstance().mediaSession);
        // This must be in place before the first screen starts, since a screen may bind during its
        // own setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, com.dradadex.music.notification.MediaService.class), service.onBind(bind));
        ActivityController<? extends Activity> controller;
        try {
            // The first screen also goes through next, so a screen it starts at once is followed,
            // and the start gets shot 00.
            controller = next(start(intent), "start " + intent.getComponent().getClassName());
        } catch (Refused e) {
            System.out.println("== start -> " + e.getMessage());
            return;
        } catch (RuntimeException e) {
            controller = crashed("start " + intent.getComponent().getClassName(), e);
        }
        // Each remaining word is one step, taken in order; a refused step is printed and skipped,
        // and once no screen is left (controller null) the remaining steps are dropped.
        for (String step : args) {
            if (controller == null) {
                return;
            }
            try {
                controller = step(controller, step);
            } catch (Refused e) {
                System.out.println("== " + step + " -> " + e.getMessage());
            } catch (RuntimeException e) {
                controller = crashed(step, e);
            }
        }
    }

    /** As Android does with an uncaught exception: the app's default handler gets it (and may start a screen). */
    private ActivityController<? extends Activity> crashed(String step, RuntimeException e) throws Exception {
        System.out.println("== " + step + " -> the app crashed: " + e);
        // With no default handler the run ends; with one, the handler is called on this thread,
        // and whatever screen it starts is followed.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler == null) {
            return null;
        }
        handler.uncaughtException(Thread.currentThread(), e);
        ShadowLooper.idleMainLooper();
        // Read from the application's record of started activities; an intent without a component
        // is not followed and ends the run.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        System.out.println("started " + next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = start(next);
        report("the app's handler took the crash", controller.get());
        return controller;
    }

    /**
     * kv is the text after the first colon, split once at '=': tap:save gives ["save"] and
     * item:list=3 gives ["list","3"]; for back and allow, which have no colon, indexOf returns -1
     * and kv holds the whole word. The latest dialog is read before the step acts.
     */
    private ActivityController<? extends Activity> step(ActivityController<? extends Activity> controller, String step) throws Exception {
        Activity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
        if (step.equals("back")) {
            // Back goes first to a dialog that still shows, as a device's back key does.
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            // the looper's clock and the real time both pass, so that background work ends too
            for (long left = Long.parseLong(kv[0]); left > 0; left -= 50) {
                Thread.sleep(Math.min(50, left));
                ShadowLooper.idleMainLooper(Math.min(50, left), java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } else if (step.startsWith("type:")) {
            TextView field = (TextView) find(activity, kv[0]);
            // The field takes focus first, as a user taps into it before typing; underscores stand
            // for blanks because blanks separate the arguments, so type:q=hello_world sets "hello
            // world".
            field.requestFocus();
            field.setText(kv.length > 1 ? kv[1].replace('_', ' ') : "");
        } else if (step.startsWith("tap:")) {
            find(activity, kv[0]).performClick();
        } else if (step.startsWith("menu:")) {
            // The name may match both an app id and an Android id; each is tried in turn.
            menu(activity, ids(activity, kv[0]));
        } else if (step.startsWith("item:") || step.startsWith("hold:")) {
            // The row index follows '=', and hold long-presses instead of tapping; an empty name
            // (item:=2) falls back to the list on top.
            row(activity, kv[0], Integer.parseInt(kv[1]), step.startsWith("hold:"));
        } else if (step.startsWith("seek:")) {
            View bar = find(activity, kv[0]);
            float value = Float.parseFloat(kv[1]);
            // A Slider is set by touching its track where the value lies: x = side padding +
            // (value − from) / (to − from) × track width, so on a 0–100 slider with 40 px of
            // padding and a 1000 px track, seek:id=25 touches x = 290.
            if (bar instanceof com.google.android.material.slider.Slider) {
                com.google.android.material.slider.Slider slider = (com.google.android.material.slider.Slider) bar;
                touch(bar, slider.getTrackSidePadding() + (value - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom()) * slider.getTrackWidth(), bar.getHeight() / 2f);
            } else {
                // Any other bar is taken as an AbsSeekBar and touched at mid-height; with min 0,
                // max 10, a 600 px width inside the padding and 20 px of left padding, value 5
                // touches x = 320.
                android.widget.AbsSeekBar seekBar = (android.widget.AbsSeekBar) bar;
                int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
                touch(bar, bar.getPaddingLeft() + (value - seekBar.getMin()) / (seekBar.getMax() - seekBar.getMin()) * width, bar.getHeight() / 2f);
            }
        } else if (step.startsWith("touch:")) {
            String[] xy = kv[1].split(",");
            touch(find(activity, kv[0]), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else if (step.startsWith("dialog:")) {
            // Any ending other than negative or neutral picks the positive button.
            int which = step.endsWith("negative") ? AlertDialog.BUTTON_NEGATIVE
                    : step.endsWith("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
            // Only AppCompat and framework AlertDialogs have buttons that can be reached by these
            // constants.
            if (dialog == null || !dialog.isShowing()) {
                throw new Refused("no dialog is open");
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
            } else if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(which).performClick();
            } else {
                throw new Refused("the dialog on top has no such button");
            }
        } else if (step.equals("allow")) {
            allow(activity);
        } else if (step.startsWith("download:")) {
            download(activity, step.substring(9));
        } else if (step.startsWith("sensor:")) {
            SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            // sensor:light=3 sends one value; sensor:light with no '=' sends an empty array.
            String[] parts = kv.length > 1 ? kv[1].split(",") : new String[0];
            float[] values = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Float.parseFloat(parts[i]);
            }
            Sensor sensor = manager.getDefaultSensor(SENSORS.get(kv[0]));
            // The event is sent only when some listener is registered; the step still gets its
            // shot either way.
            if (!shadowOf(manager).getListeners().isEmpty()) {
                shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
            } else {
                System.out.println("no sensor listener registered");
            }
        } else if (step.startsWith("pick:")) {
            File file = new File(step.substring(5)).getAbsoluteFile();
            // Answers the next pending request for a result with a file: URI of the path (made
            // absolute against the working directory), RESULT_OK and a read grant.
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            if (request == null) {
                System.out.println("no pending request for a result");
            } else if (!file.canRead()) {
                System.out.println("no file " + file);
            } else {
                Intent result = new Intent().setData(android.net.Uri.fromFile(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
            }
        } else if (step.startsWith("mic:")) {
            // Every AudioRecord now reads a sine of that peak with a period of 40 samples:
            // mic:1000 gives 0, 156, 309, … and reaches 1000 at sample 10; Short.parseShort limits
            // the peak to −32768..32767.
            short peak = Short.parseShort(step.substring(4));
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++) {
                        data[offset + i] = (short) (peak * Math.sin(i * Math.PI / 20));
                    }
                    return size;
                }

                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i + 1 < size; i += 2) {
                        // i / 2 is integer division, so sample k is written to bytes 2k and 2k+1,
                        // low byte first.
                        short sample = (short) (peak * Math.sin(i / 2 * Math.PI / 20));
                        data[offset + i] = (byte) sample;
                        data[offset + i + 1] = (byte) (sample >> 8);
                    }
                    return size;
                }
            });
        } else {
            // An unrecognised word is refused rather than counted as a crash, so the run goes on
            // with the next step.
            throw new Refused("unknown step");
        }
        // Anything the step posted runs before next looks for started activities.
        ShadowLooper.idleMainLooper();
        return next(controller, step);
    }

    /** What the step started: a screen of the app opens; another app's screen or a request for a result is told. */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> controller, String step) throws Exception {
        Activity activity = controller.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        // Only an explicit intent for the app's own package opens a screen, and that screen then
        // receives the later steps.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            System.out.println("started " + next.getComponent().getClassName());
            controller = start(next);
        } else if (next != null && request != null && request.intent.filterEquals(next)) {
            System.out.println("asks for a result: " + next.getAction() + (next.getType() != null ? " " + next.getType() : "")
                    + (next.getData() != null ? " " + next.getData() : ""));
        } else if (next != null) {
            System.out.println("starts: " + (next.getComponent() != null ? next.getComponent().flattenToShortString() + " " : "")
                    + next.getAction() + (next.getData() != null ? " " + next.getData() : "") + (next.getType() != null ? " " + next.getType() : ""));
        }
        // The shot is of the screen now in front, which is the new one when a screen opened.
        report(step, controller.get());
        return controller;
    }

    /** An options-menu item chosen by its id, as a tap on the toolbar or in the overflow does. */
    private void menu(Activity activity, List<Integer> ids) {
        // The app's id is tried before Android's, and the first id that a shown menu holds as a
        // visible item wins.
        for (int id : ids) {
            if (menu(activity, id)) {
                return;
            }
        }
        throw new Refused("no menu item with that id");
    }

    private boolean menu(Activity activity, int id) {
        // Toolbars anywhere in the screen's view tree are tried first, both AppCompat and
        // framework ones, and performIdentifierAction runs the item as a tap would.
        for (View view : views(activity.getWindow().getDecorView())) {
            Menu menu = view instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) view).getMenu()
                    : view instanceof android.widget.Toolbar ? ((android.widget.Toolbar) view).getMenu() : null;
            if (menu != null && menu.findItem(id) != null && menu.findItem(id).isVisible()) {
                menu.performIdentifierAction(id, 0);
                return true;
            }
        }
        // Otherwise the activity's options menu as Robolectric recorded it is used, with the item
        // passed through onMenuItemSelected for the options panel; hidden items are never chosen.
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu != null && menu.findItem(id) != null && menu.findItem(id).isVisible()) {
            activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
            return true;
        }
        return false;
    }

    /** Taps (or long-presses) the n-th row of a list, or the n-th tab of a TabLayout; an empty id takes the list on top. */
    private void row(Activity activity, String idName, int n, boolean hold) throws Exception {
        // An id that is given must name a shown view, or find refuses the step; only an empty id
        // searches the top window breadth-first for the first shown RecyclerView or AbsListView.
        View list = idName.isEmpty() ? null : find(activity, idName);
        if (list == null) {
            for (View view : views(top(activity))) {
                if (view.isShown() && (view instanceof RecyclerView || view instanceof AbsListView)) {
                    list = view;
                    break;
                }
            }
        }
        // A TabLayout named by id is handled by clicking its tab's view, so n counts tabs from 0.
        if (list instanceof com.google.android.material.tabs.TabLayout) {
            com.google.android.material.tabs.TabLayout.Tab tab = ((com.google.android.material.tabs.TabLayout) list).getTabAt(n);
            if (tab == null) {
                throw new Refused("no tab " + n);
            }
            tab.view.performClick();
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // The list scrolls first, then 100 ms of looper time pass so the row is bound; a
            // position that gets no holder refuses the step.
            recycler.scrollToPosition(n);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new Refused("no row " + n);
            }
            if (hold) {
                holder.itemView.performLongClick();
            } else {
                holder.itemView.performClick();
            }
        } else if (list instanceof AbsListView) {
            AbsListView rows = (AbsListView) list;
            // The index must be below the adapter's count; after setSelection, the row's view is
            // the child at n minus the first visible position.
            if (rows.getAdapter() == null || n >= rows.getAdapter().getCount()) {
                throw new Refused("no row " + n);
            }
            rows.setSelection(n);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            View row = rows.getChildAt(n - rows.getFirstVisiblePosition());
            long itemId = rows.getAdapter().getItemId(n);
            if (hold) {
                // performLongPress is not public, so it is called by reflection with the row, its
                // position and its id, as a held finger would trigger it.
                java.lang.reflect.Method press = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
                press.setAccessible(true);
                press.invoke(rows, row, n, itemId);
            } else {
                rows.performItemClick(row, n, itemId);
            }
        } else {
            throw new Refused("no list there");
        }
    }

    /** A finger pressed and lifted at a point of the view (in its own pixels). */
    private static void touch(View view, float x, float y) {
        // Down and up land at the same point 100 ms apart on the uptime clock, so the view sees a
        // short tap; both events go back to the pool they were obtained from.
        long time = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * The user grants what the screen asks for: each runtime permission that the manifest declares (a permission
     * whose name is hidden, "", or that isn't declared, stays denied, as a device answers), or the overlay permission
     * on its settings page, then goes back to the app.
     */
    private void allow(Activity activity) throws Exception {
        // Checked in order: a pending overlay-settings page, then a pending app-details page, then
        // a runtime request not yet answered.
        org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(activity).peekNextStartedActivityForResult();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (page != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(page.intent.getAction())) {
            // The page is taken off the queue so it is not reported again, overlay drawing is
            // granted, and the app gets RESULT_CANCELED with no data, as a return from a settings
            // page gives.
            shadowOf(activity).getNextStartedActivityForResult();
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        } else if (page != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(page.intent.getAction())) {
            // the app's settings page lists the declared permissions; those it asked for under hidden names aren't there
            shadowOf(activity).getNextStartedActivityForResult();
            System.out.println("nothing on the app's settings page to grant; back to the app");
            shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        } else if (asked != null && asked != answered) {
            answered = asked;
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String name = asked.requestedPermissions[i];
                // Granted only when the manifest's requested permissions hold that exact name;
                // asking for CAMERA (declared) and one undeclared name returns GRANTED, DENIED in
                // the same order.
                boolean granted = !name.isEmpty() && declared != null && Arrays.asList(declared).contains(name);
                if (granted) {
                    shadowOf(activity.getApplication()).grantPermissions(name);
                }
                results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                System.out.println((granted ? "granted: " : "denied: ") + name);
            }
            // The results go straight to the activity's callback with the request code it asked
            // with.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else {
            throw new Refused("the screen asks for nothing");
        }
    }

    /** The page on screen offers a download link: the WebView hands it, with the answer's headers, to the app. */
    private void download(Activity activity, String url) {
        // Only a shown WebView in the top window that has a DownloadListener is used; a HEAD
        // request supplies the disposition, MIME type and length the listener gets, with −1 when
        // the answer gives no length.
        WebView web = null;
        for (View view : views(top(activity))) {
            if (view instanceof WebView && view.isShown()) {
                web = (WebView) view;
                break;
            }
        }
        if (web == null || shadowOf(web).getDownloadListener() == null) {
            throw new Refused("no page on screen takes downloads");
        }
        try {
            java.net.HttpURLConnection connection = connect(url);
            connection.setRequestMethod("HEAD");
            // getResponseCode sends the request, so the headers below are filled.
            connection.getResponseCode();
            shadowOf(web).getDownloadListener().onDownloadStart(url, web.getSettings().getUserAgentString(),
                    connection.getHeaderField("Content-Disposition"), connection.getContentType(), connection.getContentLengthLong());
            connection.disconnect();
        } catch (java.io.IOException | RuntimeException e) {
            throw new Refused("the link doesn't answer: " + e);
        }
    }

    /**
     * As a device's WebView: each page that the app loaded from an http(s) address is fetched, and the app's clients
     * hear that it started (or failed), reached 100 % and finished, and its title. No scripts run.
     */
    private void pages(Activity activity) {
        // Up to five rounds: a page's callbacks may load another URL into this or another WebView,
        // so each round looks again after idling, and the loop stops at the first round that loads
        // nothing.
        for (int round = 0; round < 5; round++) {
            boolean loaded = false;
            // The WebViews of every window are searched, not only those of the top one.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                for (View view : views(root)) {
                    if (!(view instanceof WebView)) {
                        continue;
                    }
                    WebView web = (WebView) view;
                    String url = shadowOf(web).getLastLoadedUrl();
                    String load = url + " " + shadowOf(web).getReloadInvocations();
                    // Only http and https addresses are fetched; other schemes are left alone.
                    if (url != null && url.matches("https?://.*") && !load.equals(pages.put(web, load))) {
                        load(web, url);
                        loaded = true;
                    }
                }
            }
            if (!loaded) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static void load(WebView web, String url) {
        // Either client may be unset, and each callback goes only to a client that is set.
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        if (client != null) {
            client.onPageStarted(web, url, null);
        }
        String title = null;
        String error = null;
        try {
            java.net.HttpURLConnection connection = connect(url);
            try (java.io.InputStream in = connection.getInputStream()) {
                // Reads at most 1 MiB of the body as UTF-8 and takes the first <title>, matched
                // case-insensitively and across lines; a page without one gets its URL as its
                // title.
                java.util.regex.Matcher found = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>")
                        .matcher(new String(in.readNBytes(1 << 20), java.nio.charset.StandardCharsets.UTF_8));
                title = found.find() ? found.group(1).trim() : url;
            }
        } catch (java.io.IOException | RuntimeException e) {
            error = e.toString();
        }
        System.out.println("page: " + url + (error != null ? " (fails: " + error + ")" : " \"" + title + "\""));
        // A failed fetch, including an HTTP error status (getInputStream throws on it), is
        // reported as a main-frame GET with ERROR_CONNECT; progress and finish still follow, and
        // no title is sent because title stays null.
        if (error != null && client != null) {
            String description = error;
            client.onReceivedError(web, new WebResourceRequest() {
                public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Map.of(); }
            }, new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                public CharSequence getDescription() { return description; }
            });
        }
        if (chrome != null) {
            chrome.onProgressChanged(web, 100);
        }
        if (client != null) {
            client.onPageFinished(web, url);
        }
        // Robolectric's WebView gives its address as its title, so the title comes last, as a device ends with it
        if (chrome != null && title != null) {
            chrome.onReceivedTitle(web, title);
        }
    }

    /** A connection to the address, with the short timeouts of a device that gives up on a dead address. */
    private static java.net.HttpURLConnection connect(String address) throws java.io.IOException {
        // Two seconds to connect and two between reads, so an address that doesn't answer fails
        // within those limits instead of holding the run.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        return connection;
    }

    /** What a device's player finds at an address: a minute of media where it can reach it, else an error. */
    private static ShadowMediaPlayer.MediaInfo reach(org.robolectric.shadows.util.DataSource source) {
        String address;
        try {
            java.lang.reflect.Field field = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            address = String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            address = "";
        }
        boolean found;
        try {
            if (address.startsWith("http://") || address.startsWith("https://")) {
                java.net.HttpURLConnection connection = connect(address);
                found = connection.getResponseCode() / 100 == 2;
                connection.disconnect();
            } else {
                found = !address.isEmpty() && new File(address.replaceFirst("^file://", "")).isFile();
            }
        } catch (java.io.IOException | RuntimeException e) {
            found = false;
        }
        // Either way the player gets 60 000 ms of media with no preparation delay; a source that
        // can't be reached also gets an IO error 100 ms into playback.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        if (!found) {
            info.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
        }
        return info;
    }

    /**
     * Resolves MAIN/LAUNCHER within the app's own package and takes the first match, or null when
     * the manifest declares none.
     */
    private Intent launcherIntent() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        ActivityInfo info = found.get(0).activityInfo;
        return main.setComponent(new ComponentName(info.packageName, info.name));
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // a launcher alias opens the activity that it stands for
        ActivityInfo info;
        try {
            // MATCH_DISABLED_COMPONENTS lets a disabled alias still resolve; when targetActivity
            // is set the entry is an alias, and the class it names is built instead.
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.MATCH_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Refused("no activity " + intent.getComponent().getClassName() + " in the manifest");
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.targetActivity != null ? info.targetActivity : info.name);
        // setup() takes the screen through create, start, post-create, resume and visible, and the
        // looper is then drained so start-up work posted by the screen runs before its first shot.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The ids of that name: the app's (its libraries' too) and Android's, or a number (a menu item added in code). */
    private static List<Integer> ids(Activity activity, String idName) {
        // A bare number is the id itself; a name is looked up in the app's package and in android,
        // keeping each that exists, since getIdentifier gives 0 for none.
        if (idName.matches("\\d+")) {
            return List.of(Integer.parseInt(idName));
        }
        List<Integer> ids = new ArrayList<>();
        for (String owner : new String[] {activity.getPackageName(), "android"}) {
            int id = activity.getResources().getIdentifier(idName, "id", owner);
            if (id != 0) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw new Refused("no id named " + idName);
        }
        return ids;
    }

    /**
     * The window on top: a dialog or popup of the screen while one shows (above the screen's own window, whenever
     * it was added, as a device layers them), else the screen.
     */
    private static View top(Activity activity) {
        // Windows are ranked by layer × 10000 + index, with base screens at 0, sub-windows such as
        // popups at 2 and others such as dialogs at 1: the screen at index 0 scores 0, a dialog at
        // index 1 scores 10001 and a popup at index 2 scores 20002, so the popup wins.
        View decor = activity.getWindow().getDecorView();
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        int own = roots.indexOf(decor);
        View top = decor;
        int best = -1;
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            // Detached or hidden roots, and roots without window layout params, are passed over.
            if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // A window belongs to this screen when it was added after the screen's decor or shares
            // the decor's window token.
            boolean mine = i > own || params.token != null && params.token == ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
            int layer = params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                    : params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? 2 : 1;
            if (mine && layer * 10000 + i > best) {
                best = layer * 10000 + i;
                top = root;
            }
        }
        return top;
    }

    /** The view with that id that shows on screen, in the window on top, scrolled into view as a user would. */
    private static View find(Activity activity, String idName) {
        // Searches the top window breadth-first for the first shown view carrying any of the ids;
        // a view that shows but lies outside the visible area is asked to scroll itself on screen
        // and is then checked again.
        List<Integer> ids = ids(activity, idName);
        for (View view : views(top(activity))) {
            if (!ids.contains(view.getId())) {
                continue;
            }
            // isShown checks only visibility up the tree, while getGlobalVisibleRect is false when
            // no part of the view is within the window, as for a button scrolled below a
            // ScrollView's end.
            if (view.isShown() && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                ShadowLooper.idleMainLooper();
            }
            if (view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return view;
            }
        }
        throw new Refused("no view with id " + idName + " on screen");
    }

    /**
     * Breadth-first: the list is read while it grows, so every group's children are appended after
     * the views of the level above, with the root first.
     */
    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    /**
     * Pages are served first so the shot shows them loaded; then come the screen's shot and texts,
     * the top window's when it differs, new or changed files, and the latest toast, which is reset
     * so it prints only once.
     */
    private void report(String step, Activity activity) throws Exception {
        pages(activity);
        String name = String.format("%02d", shot++);
        System.out.println("== " + step + " -> " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        save(root, new File(screens, name + ".png"));
        texts(root);
        View top = top(activity);
        if (top != root) {
            System.out.println("-- dialog");
            save(top, new File(screens, name + "-dialog.png"));
            texts(top);
        }
        // shared storage (a download lands beside its folder) and the app's own files
        stored(android.os.Environment.getExternalStorageDirectory().getParentFile(), activity.getDataDir());
        stored(activity.getFilesDir(), null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
            ShadowToast.reset();
        }
    }

    /**
     * Walks depth-first, treating a null listFiles (missing or unreadable directory) as empty; put
     * returns the earlier sum, so a new file (null) or a changed sum is printed.
     */
    private void stored(File dir, File skip) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.equals(skip)) {
                continue;
            } else if (file.isDirectory()) {
                stored(file, skip);
            } else if (!Long.valueOf(file.lastModified() + file.length()).equals(stored.put(file.getPath(), file.lastModified() + file.length()))) {
                System.out.println("saved: " + file.getPath() + " (" + file.length() + " bytes)");
            }
        }
    }

    private void texts(View view) {
        // Skips a view that isn't VISIBLE and, below the root, one with no part in the window; the
        // root, whose parent is not a View, is always walked.
        if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof View && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String id = "-";
        try {
            id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : id;
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id given in code (a menu item shown as an action) has no name
        }
        // Bars print their progress of max and sliders their value of valueTo; any TextView,
        // buttons and edits included, prints its text, plus its hint only when the text is empty.
        if (view instanceof android.widget.AbsSeekBar) {
            System.out.println("  " + id + ": " + ((android.widget.AbsSeekBar) view).getProgress() + " of " + ((android.widget.AbsSeekBar) view).getMax());
        } else if (view instanceof com.google.android.material.slider.Slider) {
            System.out.println("  " + id + ": " + ((com.google.android.material.slider.Slider) view).getValue() + " of " + ((com.google.android.material.slider.Slider) view).getValueTo());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getHint();
            System.out.println("  " + id + ": \"" + text.getText() + "\"" + (hint != null && text.getText().length() == 0 ? " (hint \"" + hint + "\")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void save(View view, File file) throws Exception {
        // A view never laid out (width or height 0) is drawn on a 1080x1920 bitmap instead, since
        // createBitmap rejects a zero size.
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
