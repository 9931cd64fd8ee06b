/*
 * Tests the camera screen's buttons and gestures against the state they change: stored settings,
 * the preview's public fields, icons and hint text, panel visibility and dialogs. Most tests start
 * a fresh screen, click through a control and compare the stored value, the rc fields and the
 * shown drawable after each click. Some store settings before the start to check what onCreate
 * applies, and some start a second screen to check what persisted.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.FilterConfigs;
import unnamed.Settings;
import unnamed.rc;

/**
 * The camera screen's controls.
 */
public class ControlsTest extends AppTest {
    @Test
    public void timerCyclesWithItsIconAndHintAndIsKeptAcrossARestart() throws Exception {
        CameraDemoActivity1 activity = start();
        // From the default, each press steps 3, 5, 10, 15 and then 0, storing the seconds as text,
        // while the hint shows Off for 0.
        String[] stored = {"3", "5", "10", "15", "0"};
        String[] hints = {"3", "5", "10", "15", "Off"};
        int[] icons = {R.drawable.preview_btn_timer_3s, R.drawable.preview_btn_timer_5s,
                R.drawable.preview_btn_timer_10s, R.drawable.preview_btn_timer_15s,
                R.drawable.preview_btn_timer_off};
        for (int i = 0; i < stored.length; i++) {
            click(activity, R.id.layTimer);
            assertEquals(stored[i], Settings.get("mCamera_Timer", "0"));
            assertEquals(hints[i], hint(activity));
            assertEquals(icons[i], icon(activity, R.id.imgTimer));
        }
        // A sixth press wraps around to 3, and a camera screen started afterwards reads that
        // stored value into its icon.
        click(activity, R.id.layTimer);
        assertEquals(R.drawable.preview_btn_timer_3s, icon(start(), R.id.imgTimer));
    }

    @Test
    public void anUnknownStoredTimerKeepsTheDefaultIconAndTheCycle() throws Exception {
        // 7 is not a step of the cycle, so the screen falls back to the off icon, and a press
        // leaves the stored value at 7 instead of moving on.
        store("mCamera_Timer", "7");
        CameraDemoActivity1 activity = start();
        assertEquals(R.drawable.preview_btn_timer_off, icon(activity, R.id.imgTimer));
        click(activity, R.id.layTimer);
        assertEquals("7", Settings.get("mCamera_Timer", "0"));
    }

    @Test
    public void flashStaysOffInModeZeroAndCyclesInModeOneAfterASwitch() throws Exception {
        CameraDemoActivity1 activity = start();
        rc preview = preview(activity);
        // In the default mode 0, a flash press keeps the preview's flash off and stores nothing,
        // which the "unset" default reveals.
        click(activity, R.id.layFlash);
        assertEquals("off", preview.flashMode);
        assertEquals("unset", Settings.get("mCamera_FlashMode", "unset"));

        click(activity, R.id.relSwitchCamera);
        assertTrue(preview.frontCamera);
        assertEquals("1", Settings.get("mCamera_Mode", "0"));
        // In mode 1 the presses step auto, on, red-eye, off, each with its own icon; red-eye shows
        // pic_btn_smothing_new.
        String[] modes = {"auto", "on", "red-eye", "off"};
        int[] icons = {R.drawable.preview_btn_flash_auto, R.drawable.preview_btn_flash_torch,
                R.drawable.pic_btn_smothing_new, R.drawable.preview_btn_flash_off};
        for (int i = 0; i < modes.length; i++) {
            click(activity, R.id.layFlash);
            assertEquals(modes[i], preview.flashMode);
            assertEquals(icons[i], icon(activity, R.id.imgFlash));
        }

        // This press moves the flash from off to auto, yet switching back to mode 0 still shows
        // the off icon.
        click(activity, R.id.layFlash);
        click(activity, R.id.relSwitchCamera);
        assertFalse(preview.frontCamera);
        assertEquals("0", Settings.get("mCamera_Mode", "0"));
        assertEquals(R.drawable.preview_btn_flash_off, icon(activity, R.id.imgFlash));
    }

    @Test
    public void theStoredModeAndFlashAreAppliedAtStart() throws Exception {
        // Both values are stored before the start, so onCreate has to read them: mode 1 selects
        // the front camera and flash on shows the torch icon.
        store("mCamera_Mode", "1");
        store("mCamera_FlashMode", "on");
        CameraDemoActivity1 activity = start();
        assertTrue(preview(activity).frontCamera);
        assertEquals("on", preview(activity).flashMode);
        assertEquals(R.drawable.preview_btn_flash_torch, icon(activity, R.id.imgFlash));
    }

    @Test
    public void touchShotFlipsItsIconAndDecidesTheFilterAtStart() throws Exception {
        CameraDemoActivity1 activity = start();
        // The first press stores 0 (the default is 1) and shows the unselected icon.
        click(activity, R.id.layFilterClick);
        assertEquals("0", Settings.get("mCamera_FliperMode", "1"));
        assertEquals(R.drawable.preview_btn_touch_shot, icon(activity, R.id.imgFilterClick));
        // A screen started with 0 stored gets a filter that is none of FilterConfigs.configs, so
        // this setting decides at start whether a listed filter is applied.
        assertFalse(Arrays.asList(FilterConfigs.configs).contains(preview(start()).filterConfig));

        click(activity, R.id.layFilterClick);
        assertEquals("1", Settings.get("mCamera_FliperMode", "1"));
        assertEquals(R.drawable.preview_btn_touch_shot_sel, icon(activity, R.id.imgFilterClick));
    }

    @Test
    public void filterPanelShowsOneGroupATimeSetsTheFilterAndBackClosesIt() throws Exception {
        CameraDemoActivity1 activity = start();
        click(activity, R.id.filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.butnLay).getVisibility());

        ((View) activity.findViewById(R.id.Filter_indicater_3).getParent()).performClick();
        int[] groups = {R.id.classic_filter, R.id.morden_filter, R.id.selfie_filter, R.id.blander_filter};
        int[] indicators = {R.id.Filter_indicater_1, R.id.Filter_indicater_2,
                R.id.Filter_indicater_3, R.id.Filter_indicater_4};
        for (int i = 0; i < groups.length; i++) {
            // Only the selected group is visible, and its indicator is #dbdbdb while the others
            // stay #ffffff.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, activity.findViewById(groups[i]).getVisibility());
            assertEquals(Color.parseColor(i == 2 ? "#dbdbdb" : "#ffffff"),
                    ((ColorDrawable) activity.findViewById(indicators[i]).getBackground()).getColor());
        }
        // Tag "10" is the index into FilterConfigs.configs, here the selfie group's third button.
        activity.findViewById(R.id.selfie_filter).findViewWithTag("10").performClick();
        assertEquals(FilterConfigs.configs[10], preview(activity).filterConfig);

        // With the panel open, back closes the panel instead of asking to exit, which the missing
        // latest dialog confirms.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.filterLay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.butnLay).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void volumeUpSetsAFilterOfTheList() throws Exception {
        CameraDemoActivity1 activity = start();
        // Clearing the filter first means a listed config found afterwards can only come from the
        // key press.
        preview(activity).setFilterWithConfig(null);
        // Returning true means the activity consumed the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(Arrays.asList(FilterConfigs.configs).contains(preview(activity).filterConfig));
    }

    @Test
    public void dragToTheRightMovesTheLoupeAndSetsTheIntensity() throws Exception {
        CameraDemoActivity1 activity = start();
        rc preview = preview(activity);
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A 50 pixel drag to the right from x 100 gives intensity 0.5 and loupe progress 50 at
        // this test's screen size.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
        assertEquals(0.5f, preview.filterIntensity, 1e-6f);
        ViewGroup top = activity.findViewById(R.id.top_view_layout);
        // The loupe has no id, so it is found as the last child of top_view_layout.
        DonutProgress loupe = (DonutProgress) top.getChildAt(top.getChildCount() - 1);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        assertEquals(50, loupe.getProgress());

        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 200, 0));
        // Lifting the finger hides the loupe with INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, loupe.getVisibility());
    }

    @Test
    public void moreSwapsTheShutterForTheRecordButtonAndBack() throws Exception {
        CameraDemoActivity1 activity = start();
        // The first press shows the record button in place of the shutter and changes its own
        // icon; the second press restores both.
        click(activity, R.id.imgMore);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgCamera).getVisibility());
        assertEquals(R.drawable.flat_btn_camera_mode, icon(activity, R.id.imgMore));
        click(activity, R.id.imgMore);
        assertEquals(View.GONE, activity.findViewById(R.id.recordBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgCamera).getVisibility());
        assertEquals(R.drawable.preview_ic_filters, icon(activity, R.id.imgMore));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        CameraDemoActivity1 activity = start();
        // Back on the main screen opens a confirm dialog. The negative button only closes it,
        // while the positive one finishes the activity; idle runs the work each click posts.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewButtonsStepFlashPauseResumeAndFit() throws Exception {
        CameraDemoActivity1 activity = start();
        rc preview = preview(activity);
        // The preview's own flash button cycles a different sequence from layFlash: its first
        // press gives auto, and it goes on through on, off, torch and red-eye back to auto.
        for (String mode : new String[]{"auto", "on", "off", "torch", "red-eye", "auto"}) {
            click(activity, R.id.flashBtn);
            assertEquals(mode, preview.flashMode);
        }
        // pause and resume set previewing, and each fitViewBtn press flips fitFullView.
        click(activity, R.id.pauseBtn);
        assertFalse(preview.previewing);
        click(activity, R.id.resumeBtn);
        assertTrue(preview.previewing);
        click(activity, R.id.fitViewBtn);
        assertTrue(preview.fitFullView);
        click(activity, R.id.fitViewBtn);
        assertFalse(preview.fitFullView);
    }

    @Test
    public void optionsMenuHasTheSettingsItem() throws Exception {
        CameraDemoActivity1 activity = start();
        // A MenuBuilder built on the activity lets the test call the menu callbacks directly. Both
        // must return true: the menu is shown, and the settings item is handled.
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
