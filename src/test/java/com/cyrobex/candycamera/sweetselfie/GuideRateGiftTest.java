/*
 * Covers three screens reached from the camera screen. The guide test builds
 * PaperOnboardingActivity from the intent the first start() leaves and fires the fragment's
 * right-out listener by reflection, because no swipe is made. The rate test expects no dialog
 * after one start() and a showing dialog after three, and reads a button's effect from the log.
 * The gift test builds the gift screen with create() only and expects it to finish only after
 * idle(); the InterstitialAd stub reports its failed load only through a post to the main looper.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyrobex.candycamera.sweetselfie.guide.PaperOnboardingActivity;
import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import unnamed.FilterConfigs;

/**
 * The first-run guide, the rate prompt and the gift screen.
 */
public class GuideRateGiftTest extends AppTest {
    @Test
    public void theGuideShowsItsPagesAndClosesPastTheLast() throws Exception {
        // The first launch opens the guide, so the camera screen's next started intent is the one
        // for it.
        Intent fromTheCamera = shadowOf(start()).getNextStartedActivity();
        PaperOnboardingActivity guide =
                Robolectric.buildActivity(PaperOnboardingActivity.class, fromTheCamera).setup().get();
        // The guide's fragment is expected to be the first and a PaperOnboardingFragment.
        PaperOnboardingFragment pages = (PaperOnboardingFragment)
                guide.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, pages.getElements().size());
        assertTrue(pages.getView().isShown());

        // The fragment calls this listener on a swipe past the last page.
        Field rightOut = PaperOnboardingFragment.class.getDeclaredField("mOnRightOutListener");
        // The listener field is private, so access must be opened before reading the listener the
        // guide activity set on the fragment.
        rightOut.setAccessible(true);
        assertFalse(guide.isFinishing());
        ((PaperOnboardingOnRightOutListener) rightOut.get(pages)).onRightOut();
        // finish() marks the activity as finishing at once, so no idle() is needed before this
        // check.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theRateDialogShowsOnTheThirdLaunchAndItsButtonsReachTheListener() throws Exception {
        start();
        // getLatestAlertDialog gives null while no dialog has been shown, so a first launch must
        // show none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        start();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // BUTTON_NEUTRAL is -3, so the first log entry under the FilterConfigs class name must
        // read "-3"; that is how the test sees the click reach the listener.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Integer.toString(DialogInterface.BUTTON_NEUTRAL),
                ShadowLog.getLogsForTag(FilterConfigs.class.getName()).get(0).msg);
    }

    @Test
    public void theGiftIconOpensTheGiftScreenWhichClosesWhenNoAdCanBeHad() throws Exception {
        CameraDemoActivity1 activity = start();
        click(activity, R.id.imgAds);
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGiftActivity.class.getName(), gift.getComponent().getClassName());
        // Only create() runs, so no later lifecycle step can be what finishes the screen.
        MainGiftActivity screen = Robolectric.buildActivity(MainGiftActivity.class, gift).create().get();
        assertFalse(screen.isFinishing());
        // The stub InterstitialAd's onAdFailedToLoad is posted, never called directly, so anything
        // that follows it can only happen once queued main-looper work runs.
        idle();
        assertTrue(screen.isFinishing());
    }
}
