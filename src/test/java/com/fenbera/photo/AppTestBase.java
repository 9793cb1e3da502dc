package com.fenbera.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Robolectric as the Android host: AsyncTasks run when run() is called, and a started activity
 * is brought up by follow(), as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * AsyncTasks wait here until run() drains them, so each test decides when background work
     * happens.
     */
    protected PausedExecutorService executor;

    @Before
    public void hostTasks() {
        executor = new PausedExecutorService();
        // This is done before every test, so no AsyncTask escapes onto an executor the test cannot
        // drain.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs the pending background work and the main looper until both are idle. */
    protected void run() {
        // The main looper and the tasks feed each other. Main-thread work queues tasks, and
        // finished tasks post back to the main looper. So the loop repeats until a round runs no
        // task.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed and visible. run() then lets the work it started
        // finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run();
        return activity;
    }

    /** Brings up the activity that the given one started last. */
    protected Activity follow(Activity from) throws Exception {
        // The started intent must be explicit. An implicit intent has no component, and a missing
        // one makes next null; either way this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
    protected void drag(View view, float x0, float y0, float x1, float y1) {
        // All four events share down time t and are 10 ms apart, so the view sees one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lifting the finger can start a render, which has to finish before the test checks.
        run();
    }

    /** A photo file: left half red, right half blue. */
    protected static File photo(File folder, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // For width 200 the clip is x 100..200. For an odd width such as 201, blue gets 101
        // columns and red 100.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels read back are exactly red and blue.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static File cropFolder() throws Exception {
        // This 200x300 photo, in the ratio 2:3, is the picture MainActivity opens in these tests.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "given");
        photo(folder, "profile.png", 200, 300);
        return folder;
    }

    protected static int count(Bitmap bitmap, int color) {
        int n = 0;
        // Only exact ARGB matches count, so blended edge pixels are left out.
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    /** What the view shows, drawn as the screen draws it. */
    protected static Bitmap draw(View view) {
        // The view must be laid out first, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
