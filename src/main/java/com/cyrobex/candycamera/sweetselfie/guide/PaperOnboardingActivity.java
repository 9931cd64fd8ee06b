/*
 * Builds three onboarding pages, each with a title, text, background colour and two drawables, and
 * hands them to the PaperOnboardingFragment library fragment. That fragment is placed over the
 * window's whole content and does all the paging. The activity has no layout of its own, and the
 * fragment's right-out callback finishes it.
 */
package com.cyrobex.candycamera.sweetselfie.guide;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrobex.candycamera.sweetselfie.R;
import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import java.util.ArrayList;

/**
 * The first-run guide: a few pages on what the app does. Swiping past the last page closes it.
 */
public class PaperOnboardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PaperOnboardingPage> pages = new ArrayList<>();
        // Arguments follow PaperOnboardingPage's order: title, description, background colour,
        // content icon, then bottom bar icon.
        pages.add(new PaperOnboardingPage("Live filters",
                "Pick a filter, then drag on the preview to set its strength",
                Color.parseColor("#F8BBD0"), R.drawable.preview_ic_filters, R.drawable.c_1));
        pages.add(new PaperOnboardingPage("Self-timer",
                "Tap the timer for 3, 5, 10 or 15 seconds before the shot",
                Color.parseColor("#BBDEFB"), R.drawable.preview_btn_timer_3s, R.drawable.c_3));
        pages.add(new PaperOnboardingPage("Collage",
                "Take 2 to 6 shots and get them as one collage",
                Color.parseColor("#C8E6C9"), R.drawable.collage_mode_thumb_4_1, R.drawable.c_4));
        PaperOnboardingFragment guide = PaperOnboardingFragment.newInstance(pages);
        guide.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
            @Override
            public void onRightOut() {
                finish();
            }
        });
        // Replacing into android.R.id.content puts the fragment in the window's content frame,
        // which is why setContentView is never called. commit is asynchronous, so the pages appear
        // once the current main-thread work is done.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, guide).commit();
    }
}
