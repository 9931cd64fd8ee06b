/*
 * Base class for Robolectric tests that drive the app through its real launcher activity. Before
 * each test it registers a media store provider under "media" and clears the AppRate singleton by
 * reflection, so that every start() behaves like a fresh launch. Subclasses start the camera
 * screen, press views with click, which runs queued main-looper work so its effects are visible,
 * and then read back icons, hint text, settings and pixels. Native graphics mode makes decoding
 * and drawing real, and the image and screenshot helpers rely on that.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import hotchemi.android.rate.AppRate;
import mediastore.MediaStoreProvider;
import unnamed.rc;

/**
 * Runs the app under Robolectric as a device would: the media store is there, and the app starts
 * from its manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * A device starts each launch in a new process; here the rate prompt's singleton, which keeps
     * the first context it was given, is dropped instead.
     */
    @Before
    public void installMediaStoreAndForgetTheRatePrompt() throws Exception {
        // "media" is the MediaStore authority, so inserts through the app's content resolver reach
        // this provider. CollageTest registers its own subclass under the same authority
        // afterwards to observe queries.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Field rateSingleton = AppRate.class.getDeclaredField("singleton");
        rateSingleton.setAccessible(true);
        // Setting a static field with a null target clears it. The field is found by name, so
        // NoSuchFieldException is thrown before any test body if AppRate has no field named
        // singleton.
        rateSingleton.set(null, null);
    }

    /**
     * The launcher activity, built from the manifest's launcher intent and not yet created.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launcher entry, so the cast to T is unchecked.
        // start() assumes it is CameraDemoActivity1, and any other class only shows up as a
        // ClassCastException at the caller.
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent);
    }

    /**
     * Starts the app: the camera screen is created and resumed, and its preview reports itself
     * created.
     */
    protected static CameraDemoActivity1 start() throws Exception {
        // setup() runs the whole lifecycle from create to resume and makes the window visible,
        // which views need before they lay out and draw.
        return AppTest.<CameraDemoActivity1>launch().setup().get();
    }

    /**
     * Stores a setting as the app's settings (unnamed.Settings) keep it, before the app starts.
     */
    protected static void store(String key, String value) {
        // commit, unlike apply, writes synchronously, so the value is stored before start() reads
        // it. The file name and mode must match Settings for the app to see the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    protected static void idle() {
        // Runs every main-looper task that is due at the current fake time, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the fake clock forward by millis and runs the tasks that become due, such as
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static rc preview(Activity activity) {
        // The generic findViewById casts the view to rc, so the view with this id must be an rc.
        return activity.findViewById(R.id.myGLSurfaceView);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String hint(Activity activity) {
        // Reads the text of hello_world, which the camera screen uses for hints such as the timer
        // value.
        return ((TextView) activity.findViewById(R.id.hello_world)).getText().toString();
    }

    /**
     * Writes a PNG of the given size: its top half in one colour, its bottom half in the other.
     */
    static File image(String name, int width, int height, int top, int bottom) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the bottom colour first. The clip then limits the second
        // fill to rows 0 to height/2 - 1, so with a height of 1024, rows 0–511 get the top colour
        // and rows 512–1023 keep the bottom one.
        image.eraseColor(bottom);
        Canvas canvas = new Canvas(image);
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(top);
        // Written into the app's cache dir so the app code can read it back through a file uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Draws the activity's window into target/screens/NAME.png.
     */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory of the test run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
