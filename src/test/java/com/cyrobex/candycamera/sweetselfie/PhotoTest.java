/*
 * Exercises the shutter against the rc and pc stubs. The rc stub posts its picture callback, so a
 * shot must keep the button disabled until idle() runs. After that, one file of the picture size
 * must be saved in PictureFiles.folder(), with a toast and a ConfettiView added to the
 * viewflipper. The pause test checks the failure path, and the timer test polls the on-screen hint
 * in real time. The static timerExecutor, an ExecutorService, must be shut down after the timed
 * shot.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.PictureFiles;

/**
 * Taking photos, timed shots, and pausing.
 */
public class PhotoTest extends AppTest {
    /**
     * listFiles gives null when the folder does not exist, so every count here assumes
     * PictureFiles.folder() is already there.
     */
    static File[] pictures() {
        return new File(PictureFiles.folder()).listFiles();
    }

    @Test
    public void aShotIsSavedAsAJpegOfThePictureSizeWithConfetti() throws Exception {
        CameraDemoActivity1 activity = start();
        int before = pictures().length;
        // Records every child the screen adds to the viewflipper, so the first one can be checked
        // for a ConfettiView after the shot.
        List<View> confetti = new ArrayList<>();
        ((ViewGroup) activity.findViewById(R.id.viewflipper)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        confetti.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        activity.findViewById(R.id.imgCamera).performClick();
        // The button is disabled at once, before the rc stub's posted picture callback has run.
        assertFalse(activity.findViewById(R.id.imgCamera).isEnabled());
        assertEquals(R.drawable.preview_btn_shot_disable, icon(activity, R.id.imgCamera));

        // Runs the posted callback that delivers the frame; only after it are the saved file, the
        // toast and the re-enabled button expected.
        idle();
        assertTrue(activity.findViewById(R.id.imgCamera).isEnabled());
        assertEquals(R.drawable.preview_btn_shot, icon(activity, R.id.imgCamera));
        assertEquals("Take picture success!", ShadowToast.getTextOfLatestToast());
        assertTrue(confetti.get(0) instanceof ConfettiView);
        File[] saved = pictures();
        assertEquals(before + 1, saved.length);
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        // 600 by 800 must be the picture size the screen sets through rc.a(width, height,
        // isBigger), since the stub's frame has exactly that size.
        assertEquals(600, photo.getWidth());
        assertEquals(800, photo.getHeight());

        // The volume-down key must take a second shot, adding one more file.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
        assertEquals(before + 2, pictures().length);
    }

    @Test
    public void whilePausedAShotFailsAndAfterResumingItIsTaken() throws Exception {
        // setup() runs create, start, resume and visible, so the preview is running before
        // pause().
        ActivityController<CameraDemoActivity1> launch = AppTest.<CameraDemoActivity1>launch().setup();
        CameraDemoActivity1 activity = launch.get();
        int before = pictures().length;
        launch.pause();
        assertFalse(preview(activity).previewing);
        // The rc stub hands its picture callback null while pc reports closed; the screen must
        // answer that with the failure toast and an enabled button.
        click(activity, R.id.imgCamera);
        assertEquals("Take picture failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.imgCamera).isEnabled());
        assertEquals(R.drawable.preview_btn_shot, icon(activity, R.id.imgCamera));
        // A failed shot must write no file.
        assertEquals(before, pictures().length);

        // rc.onResume opens pc again and sets previewing, which the next assert and shot rely on.
        launch.resume();
        assertTrue(preview(activity).previewing);
        click(activity, R.id.imgCamera);
        assertEquals("Take picture success!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, pictures().length);
    }

    @Test
    public void aThreeSecondTimerCountsThreeTwoOneTwoSecondsApartAndShootsOnOne() throws Exception {
        // Stored before start() so the screen has a timer of 3 from its launch; this is the key
        // LaunchTest sees step from 0 to 3.
        store("mCamera_Timer", "3");
        CameraDemoActivity1 activity = start();
        int before = pictures().length;
        long start = System.currentTimeMillis();
        activity.findViewById(R.id.imgCamera).performClick();
        List<String> ticks = new ArrayList<>();
        long oneShownAfter = 0;
        // Stops when a new file appears or after 10000 ms, so a countdown that never shoots fails
        // the asserts below instead of hanging.
        while (pictures().length == before && System.currentTimeMillis() - start < 10000) {
            idle();
            String hint = hint(activity);
            // A hint is recorded only when it is non-empty and differs from the last one, so a
            // hint seen across several polls counts once: polls showing 3, 3, 2, 1 record 3, 2, 1.
            if (!hint.isEmpty() && (ticks.isEmpty() || !hint.equals(ticks.get(ticks.size() - 1)))) {
                ticks.add(hint);
                // Time of the latest new hint; it ends as the moment 1 appeared.
                oneShownAfter = System.currentTimeMillis() - start;
            }
            // No file may exist before 1 has been shown.
            assertTrue(ticks.contains("1") || pictures().length == before);
            // Gives the timer's executor time to show its next tick between polls.
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("3", "2", "1"), ticks);
        // If 3 shows at once, 2 follows at 2000 ms and 1 at 4000 ms; the bound 3800 leaves 200 ms
        // for polling and scheduling.
        assertTrue(oneShownAfter >= 3800);
        assertEquals(before + 1, pictures().length);
        // timerExecutor is static, hence get(null); it must be shut down once the timed shot is
        // taken.
        Field timer = CameraDemoActivity1.class.getDeclaredField("timerExecutor");
        timer.setAccessible(true);
        assertTrue(((ExecutorService) timer.get(null)).isShutdown());
    }
}
