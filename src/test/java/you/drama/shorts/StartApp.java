package you.drama.shorts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): creates the application the manifest names, launches the launcher activity,
 * follows each activity that starts, prints which screens opened and writes a PNG of each under target/screens.
 * It says where it stops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        // The drama content API's stand-in on this machine (stubs/contentserver); it sets drama.api.base_url.
        contentserver.ContentServer.start();
        // The work the application's start posted (Remote Config gets ready) runs before the launcher opens.
        settle();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> opened = new ArrayList<>();
        while (next != null && opened.size() < MAX_SCREENS) {
            String name = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
            Activity activity;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                activity = Robolectric.buildActivity(type, next).setup().get();
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                answerQuestion(activity);
                settle();
            } catch (Throwable t) {
                System.out.println("[start] stops at " + name + ": " + t);
                t.printStackTrace(System.out);
                break;
            }
            opened.add(activity);
            System.out.println("[start] screen " + opened.size() + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
            snapshot(activity, new File(dir, opened.size() + "-" + activity.getClass().getSimpleName() + ".png"));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("[start] " + opened.size() + " screen(s) opened; last: "
                + (opened.isEmpty() ? "none" : opened.get(opened.size() - 1).getClass().getName()));
    }

    /** Lets the loads the screen started on the app's background pool (the tabs' dramas) finish and reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            while (app.core3.ThreadPools.mediumExecutor.getActiveCount() > 0 || !app.core3.ThreadPools.mediumExecutor.getQueue().isEmpty()) {
                Thread.sleep(10);
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A question the screen waits on (the first-run notification request) is answered "later", as a user would. */
    private static void answerQuestion(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View later = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.button2);
        if (activity.isFinishing() || later == null || later.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println("[start]   answers its question: " + ((android.widget.TextView) later).getText());
        later.performClick();
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void snapshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   wrote " + file);
    }
}
