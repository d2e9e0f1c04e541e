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
 * The host that starts the app under Robolectric, as the Android launcher would (start.sh runs it).
 * Arguments, in the system property "start", separated by blanks:
 * [ActivityClass [extra:key=value ...]] then steps: type:id=text, tap:id, dialog:positive|negative|neutral,
 * back, wait:ms, sensor:accelerometer|magnetic|gyroscope|light|proximity|orientation=v1,v2,v3 (the values a device's sensor
 * reports, delivered to the listeners that the screen registered), mic:peak (from then on the microphone hears a
 * 1.1 kHz tone of that peak, 0 to 32767, in what an AudioRecord reads), pick:path (answers the screen's pending request for a
 * result, an ACTION_PICK or GET_CONTENT intent, with that file of this machine as a file:// Uri, as the gallery would). After the
 * start and each step it saves target/screens/NN.png (and NN-dialog.png), and prints the texts on the screen with their view ids,
 * a toast shown, an activity started, a request for a result and each file that the app wrote to storage ("saved: path").
 * Media players play what a device could reach (an extra or a picked file that exists, an http address that answers) as
 * a minute of media, and report an error on anything else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    private static final Map<String, Integer> SENSORS = Map.of("accelerometer", Sensor.TYPE_ACCELEROMETER,
            "magnetic", Sensor.TYPE_MAGNETIC_FIELD, "gyroscope", Sensor.TYPE_GYROSCOPE, "light", Sensor.TYPE_LIGHT,
            "proximity", Sensor.TYPE_PROXIMITY, "orientation", Sensor.TYPE_ORIENTATION);

    private final File screens = new File("target/screens");
    private int shot;
    private final Map<String, Long> stored = new java.util.HashMap<>();
    private final Map<org.robolectric.shadows.util.DataSource, ShadowMediaPlayer.MediaInfo> media = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start", "").trim().split("\\s+")));
        args.removeIf(String::isEmpty);
        Intent intent;
        if (args.isEmpty() || args.get(0).contains(":") || args.get(0).equals("back")) {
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
            com.dradadex.app.StartActivity.atlas_api.add(new java.util.HashMap<>(Map.of("", "")));
            com.dradadex.app.StartActivity.movies_api.add(new java.util.HashMap<>(Map.of("", "")));
            while (!args.isEmpty() && args.get(0).startsWith("extra:")) {
                String[] kv = args.remove(0).substring(6).split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                media(kv.length > 1 ? kv[1] : "");
            }
        }
        screens.mkdirs();
        ShadowMediaPlayer.setMediaInfoProvider(source -> media.getOrDefault(source, unplayable()));
        for (int type : SENSORS.values()) {
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(type));
        }
        // As Android binds the declared service: bindService hands back MediaService's own binder
        Intent bind = new Intent(androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE);
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.dradadex.music.notification.MediaService service = Robolectric.buildService(com.dradadex.music.notification.MediaService.class, bind).create().get();
        com.dradadex.music.notification.SessionRouting.route(com.dradadex.music.notification.NotificationDispatcher.getInstance().mediaSession);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, com.dradadex.music.notification.MediaService.class), service.onBind(bind));
        ActivityController<? extends Activity> controller;
        try {
            controller = start(intent);
        } catch (RuntimeException e) {
            System.out.println("== start " + intent.getComponent().getClassName() + " -> the app crashed: " + e);
            return;
        }
        report("start " + intent.getComponent().getClassName(), controller.get());
        for (String step : args) {
            try {
                controller = step(controller, step);
            } catch (RuntimeException e) {
                System.out.println("== " + step + " -> the app crashed: " + e);
                return;
            }
        }
    }

    private ActivityController<? extends Activity> step(ActivityController<? extends Activity> controller, String step) throws Exception {
        Activity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (step.equals("back")) {
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), java.util.concurrent.TimeUnit.MILLISECONDS);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((TextView) find(activity, dialog, kv[0])).setText(kv.length > 1 ? kv[1].replace('_', ' ') : "");
        } else if (step.startsWith("tap:")) {
            find(activity, dialog, step.substring(4)).performClick();
        } else if (step.startsWith("dialog:")) {
            int which = step.endsWith("negative") ? AlertDialog.BUTTON_NEGATIVE
                    : step.endsWith("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
            } else {
                ((AlertDialog) dialog).getButton(which).performClick();
            }
        } else if (step.startsWith("sensor:")) {
            String[] kv = step.substring(7).split("=", 2);
            SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            String[] parts = kv.length > 1 ? kv[1].split(",") : new String[0];
            float[] values = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Float.parseFloat(parts[i]);
            }
            Sensor sensor = manager.getDefaultSensor(SENSORS.get(kv[0]));
            if (!shadowOf(manager).getListeners().isEmpty()) {
                shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
            } else {
                System.out.println("no sensor listener registered");
            }
        } else if (step.startsWith("pick:")) {
            File file = new File(step.substring(5)).getAbsoluteFile();
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            if (request == null) {
                System.out.println("no pending request for a result");
            } else if (!file.canRead()) {
                System.out.println("no file " + file);
            } else {
                media(file.getPath());
                media(android.net.Uri.fromFile(file).toString());
                Intent result = new Intent().setData(android.net.Uri.fromFile(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
            }
        } else if (step.startsWith("mic:")) {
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
                        short sample = (short) (peak * Math.sin(i / 2 * Math.PI / 20));
                        data[offset + i] = (byte) sample;
                        data[offset + i + 1] = (byte) (sample >> 8);
                    }
                    return size;
                }
            });
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("started " + next.getComponent().getClassName());
            controller = start(next);
        } else if (next != null) {
            System.out.println("asks for a result: " + next.getAction() + (next.getType() != null ? " " + next.getType() : ""));
        }
        report(step, controller.get());
        return controller;
    }

    private void media(String address) {
        boolean found;
        try {
            if (address.startsWith("http://") || address.startsWith("https://")) {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                found = connection.getResponseCode() / 100 == 2;
                connection.disconnect();
            } else {
                found = new File(address.replaceFirst("^file://", "")).isFile();
            }
        } catch (java.io.IOException | RuntimeException e) {
            found = false;
        }
        if (found) {
            media.put(org.robolectric.shadows.util.DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static ShadowMediaPlayer.MediaInfo unplayable() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        info.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
        return info;
    }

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
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private View find(Activity activity, Dialog dialog, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return view;
    }

    private void report(String step, Activity activity) throws Exception {
        String name = String.format("%02d", shot++);
        System.out.println("== " + step + " -> " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        save(root, new File(screens, name + ".png"));
        texts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("-- dialog");
            save(dialog.getWindow().getDecorView(), new File(screens, name + "-dialog.png"));
            texts(dialog.getWindow().getDecorView());
        }
        stored(android.os.Environment.getExternalStorageDirectory());
        stored(activity.getFilesDir());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
            ShadowToast.reset();
        }
    }

    private void stored(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                stored(file);
            } else if (!Long.valueOf(file.lastModified() + file.length()).equals(stored.put(file.getPath(), file.lastModified() + file.length()))) {
                System.out.println("saved: " + file.getPath() + " (" + file.length() + " bytes)");
            }
        }
    }

    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "-";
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
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
