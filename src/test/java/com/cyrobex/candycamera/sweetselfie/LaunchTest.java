/*
 * Moves one launch through its lifecycle by hand. The timer control must do nothing right after
 * create(). Once the screen is started, resumed and visible, the control must step the stored
 * mCamera_Timer setting from 0 to 3. The test then checks the filter and the gift icon's turning,
 * and that a second start() opens no guide.
 */
package com.cyrobex.candycamera.sweetselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyrobex.candycamera.sweetselfie.guide.PaperOnboardingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.FilterConfigs;
import unnamed.Settings;

/**
 * The launch and the first-run guide. Also the README's start: it leaves the camera screen in
 * target/screens/camera.png.
 */
public class LaunchTest extends AppTest {
    @Test
    public void controlsAreWiredOnceThePreviewIsCreatedAndTheGuideOpensOnTheFirstLaunchOnly()
            throws Exception {
        ActivityController<CameraDemoActivity1> launch = AppTest.<CameraDemoActivity1>launch().create();
        CameraDemoActivity1 activity = launch.get();
        assertEquals(PaperOnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layTimer).performClick();
        assertEquals("0", Settings.get("mCamera_Timer", "0"));

        launch.start().resume().visible();
        click(activity, R.id.layTimer);
        assertEquals("3", Settings.get("mCamera_Timer", "0"));
        assertTrue(Arrays.asList(FilterConfigs.configs).contains(preview(activity).filterConfig));

        // Lets 750 ms pass so that a turn started on the gift icon has moved it off 0 degrees; the
        // delta of 0 makes any change count.
        idleFor(750);
        assertNotEquals(0f, activity.findViewById(R.id.imgAds).getRotation(), 0f);
        System.out.println("Camera screen: " + screenshot(activity, "camera").getAbsolutePath());

        // A second start() in the same run must find the guide already seen and start nothing.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }
}
