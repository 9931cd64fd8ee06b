/*
 * Runs a camera screen with a filtered preview, still capture with an optional countdown, and a
 * collage sequence that gathers several shots. It also offers filter panels and flash, timer and
 * camera-switch controls whose choices persist as strings in Settings. onCreate builds the views
 * through initViews and setupCameraView, but setupControls runs only once the camera view reports
 * a successful create. Each capture ends in a bitmap callback that either saves the picture
 * directly or, in collage mode, hands it to savePhoto, which fills the static uri and orientation
 * arrays and opens CollageActivity when they are full. Interstitial ads gate exit and the
 * photo/record toggle.
 */
package com.cyrobex.candycamera.sweetselfie;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.candycamera.sweetselfie.collage.CollageActivity;
import com.cyrobex.candycamera.sweetselfie.guide.PaperOnboardingActivity;
import com.cyrobex.candycamera.sweetselfie.view.CameraRecordGLSurfaceView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import unnamed.AppContext;
import unnamed.AppFolder;
import unnamed.FilterConfigs;
import unnamed.Messages;
import unnamed.PictureFiles;
import unnamed.Screen;
import unnamed.Settings;
import unnamed.abx;
import unnamed.pa;
import unnamed.pc;
import unnamed.rc;
import unnamed.zd;

/**
 * Implements OnTouchListener for topViewLayout; the camera view gets its own anonymous listener in
 * setupCameraView.
 */
public class CameraDemoActivity1 extends AppCompatActivity implements OnTouchListener {
    /**
     * Static, and slot i holds the file uri of collage shot i; its length equals collageSize after
     * selectCollageMode and it is sent to CollageActivity as photo_id_list.
     */
    public static Uri[] selectedPhotoUris;
    /**
     * Orientation read from the media store for each collage shot, parallel to selectedPhotoUris;
     * 0 when the value cannot be read.
     */
    public static int[] photoOrientations;
    public static String lastVideoPathFile = AppFolder.path() + "/lastVideoPath.txt";
    /**
     * Set to the running activity in setupCameraView and null before that.
     */
    public static CameraDemoActivity1 instance = null;
    /**
     * Replaced with a new executor for every timed shot in takePicture, so this first instance
     * serves only until the first countdown.
     */
    private static ScheduledExecutorService timerExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Sent to CollageActivity as is_scrap_book when a collage completes.
     */
    public static boolean scrapBookMode = false;
    /**
     * Reassigned by every loadInterstitialAd call, so each isLoaded check asks whichever instance
     * is current.
     */
    InterstitialAd interstitialAd;
    ImageView blendEffectView;
    RelativeLayout collageListLayout;
    Runnable countdownTask;
    /**
     * Circular indicator created in code as a touchSize square that shows the filter intensity
     * during a drag.
     */
    private DonutProgress loupeView;
    /**
     * Filter intensity on a 0 to 100 scale once applyIntensity has clamped it; a scroll delta can
     * push it outside that range until the clamp runs.
     */
    private float intensity;
    /**
     * Left and top margins of the loupe inside topViewLayout, written by moveLoupe and applied by
     * updateLoupe.
     */
    private Point offset;
    /**
     * Pixel gap kept between the touch point and the loupe's right edge; initViews sets it to 20.
     */
    private int touchMargin;
    private GestureDetector gestureDetector;
    private CameraRecordGLSurfaceView cameraView;
    private ImageView imagePreview;
    private ViewGroup viewFlipper;
    private TextView helloWorldText;
    private ImageView collageThumb;
    /**
     * Handles to running YoYo animations; of the three, only landingAnimation is stopped, by
     * stopLandingAnimation.
     */
    private YoYo.YoYoString landingAnimation;
    private YoYo.YoYoString takingOffAnimation;
    private YoYo.YoYoString thumbAnimation;

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Must run before OpenFaceMixer uses these animations; initViews calls it early for that
     * reason.
     */
    private void loadAnimations() {
        // Load animations
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.view_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide);
    }

    /**
     * Posts to cameraView so Messages.show runs on the UI thread whichever thread calls this,
     * including the capture callbacks.
     */
    private void showMessage(final String message) {
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                Messages.show(CameraDemoActivity1.this, message);
            }
        });
    }
    /**
     * Opens MainGiftActivity; the View parameter gives it the public void (View) shape that layout
     * onClick attributes require.
     */
    public void LoadAds(View view)
    {
        Intent intent = new Intent(CameraDemoActivity1.this, MainGiftActivity.class);
        startActivity(intent);

    }
    /**
     * Turns horizontal drags into intensity changes. GestureDetector reports distanceX as previous
     * x minus current x, so a drag to the right gives a negative value and the negation raises
     * intensity: moving from x=300 to x=320 adds 20.
     */
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            intensity += -distanceX;
            updateLoupe();
            // Returning false leaves the scroll unconsumed; neither touch listener uses the
            // detector's result.
            return false;
        }
    }

    /**
     * Clamps and applies the intensity first, then shows the loupe at the offset moveLoupe
     * computed for the same event, which is why both listeners call moveLoupe before the gesture
     * detector.
     */
    private void updateLoupe() {

        applyIntensity();

        if (loupeView.getVisibility() != View.VISIBLE) {
            loupeView.setVisibility(View.VISIBLE);
        }


        // The cast holds because addView in initViews turns the loupe's FrameLayout params into
        // RelativeLayout params for its RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loupeView.getLayoutParams();
        lp.leftMargin = offset.x;
        lp.topMargin = offset.y;
        loupeView.setLayoutParams(lp);
        // Multiplying and dividing by 100 cancels out, so the progress is the clamped intensity
        // truncated: 37.8 shows as 37.
        loupeView.setProgress((int) (intensity * 100.0f / 100.0f));
    }

    /**
     * Clamps intensity to 0..100 and passes it to the camera view scaled to 0..1; a value of 150
     * is stored back as 100 and applied as 1.0, and -5 becomes 0 and 0.0.
     */
    public void applyIntensity() {
        if (intensity < 0.0f) {
            intensity = 0.0f;
        } else if (intensity > 100.0f) {
            intensity = 100.0f;
        }
        final float progress = intensity / 100.0f;
        Log.w("msg my", progress + "");
        cameraView.setFilterIntensity(progress);
    }

    /**
     * Side of the square loupe in pixels, a quarter of Screen.width, set in initViews.
     */
    int touchSize;

    // Keeps the loupe inside the top layout, to the left of the touch point.
    private void moveLoupe(float x, float y) {
        // Halves use integer division: with touchSize 270, y must lie strictly between 135 and the
        // layout height minus 135, and y=500 puts the loupe top at 365. Outside that band the
        // previous offset.y stays.
        if (y > touchSize / 2 && y < topViewLayout.getHeight() - touchSize / 2) {
            offset.y = (int) y - touchSize / 2;
        }
        // With touchMargin 20 and touchSize 270, x must exceed 290; x=400 gives a left margin of
        // 110. Nearer the left edge the previous offset.x stays.
        if (x > touchSize + touchMargin) {
            offset.x = (int) x - touchSize - touchMargin;
        }
    }

    /**
     * Handles touches on topViewLayout. The gesture detector may show the loupe through
     * updateLoupe, but the next step hides it again for the same event, and returning false leaves
     * the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The coordinates are local to the touched view.
        moveLoupe(event.getX(), event.getY());
        gestureDetector.onTouchEvent(event);

        loupeView.setVisibility(View.INVISIBLE);

        return false;
    }

    /**
     * Back first closes the filter panel and restores the button row; only with the panel hidden
     * does it offer to leave, behind an interstitial when one is loaded.
     */
    @Override
    public void onBackPressed() {
        if (filterLayout.getVisibility() == View.VISIBLE) {

            filterLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            if (interstitialAd.isLoaded()) {
                // The listener is attached before show so onAdClosed fires for this showing; it
                // loads a fresh ad and then asks for confirmation.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        loadInterstitialAd();
                        AlertDialog.Builder alert = new AlertDialog.Builder(CameraDemoActivity1.this);
                        alert.setTitle("Really Exit?").setMessage("Are you sure you want to exit?")
                                .setNegativeButton(android.R.string.no, null)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Runs the default back handling of the superclass rather
                                        // than this override, which would only show the dialog
                                        // again.
                                        CameraDemoActivity1.super.onBackPressed();
                                    }
                                }).create().show();
                    }
                });
                interstitialAd.show();
            } else {
                // No ad is ready, so the same confirmation appears at once.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Really Exit?").setMessage("Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                CameraDemoActivity1.super.onBackPressed();
                            }
                        }).create().show();

            }
        }
    }
    /**
     * The chosen uri goes to EditActivity as a string extra under EXTRA_SESSION_ID, and the
     * builder receives half the display height in pixels. Any exception while building or showing
     * the picker is printed and swallowed.
     */
    public void openGellery(View view) {
        try {
            new pa.a(this)
                    .a(new pa.d() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void a(Uri uri, View view) {
                            Log.d("ted", "uri: " + uri);

                            Log.d("ted", "uri.getPath(): " + uri.getPath());

                            Intent intent = new Intent(CameraDemoActivity1.this, EditActivity.class);
                            intent.putExtra("EXTRA_SESSION_ID", "" + uri);
                            startActivity(intent);

                        }
                    })
                    .d(getResources().getDisplayMetrics().heightPixels / 2)
                    .a().a(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Leaves collage mode, replaces both static arrays with empty ones, and flashes the
     * collage_off thumbnail, which lands and takes off before hiding.
     */
    public void disableCollageMode(View view) {
        collageMode = false;
        collageRow = 0;
        collageSize = 0;
        capturedCount = 0;
        selectedPhotoUris = new Uri[0];
        photoOrientations = new int[0];

        showThumbnailWithFade(R.drawable.collage_off, 500);
    }

    /**
     * Clears the counters and hides the thumbnail but leaves the arrays in place, since savePhoto
     * has just put them into the CollageActivity intent.
     */
    public void resetCollage() {
        collageMode = false;
        collageRow = 0;
        collageSize = 0;
        capturedCount = 0;
        collageThumb.setVisibility(View.GONE);
    }

    /**
     * Only sets the flag; callers must also set collageRow, collageSize and the arrays, as
     * selectCollageMode does.
     */
    public void enableCollageMode() {
        collageMode = true;

    }

    /**
     * Toggles the collage picker: when hiding it starts the hide animation and then sets GONE, and
     * when showing it makes the view visible before starting the show animation.
     */
    public void OpenFaceMixer(View view) {

        if (collageListLayout.getVisibility() == View.VISIBLE) {
            collageListLayout.startAnimation(hideAnimation);
            collageListLayout.setVisibility(View.GONE);
        } else {
            collageListLayout.setVisibility(View.VISIBLE);
            collageListLayout.startAnimation(showAnimation);
        }
    }

    /**
     * Maps the clicked mode button to a collage, where mode_N gives collageSize N and collageRow
     * N-2, the row of collageThumbs holding N thumbnails; mode_4 gives row 2 and size 4. An id
     * outside the five leaves collageRow, collageSize and capturedCount unchanged but still turns
     * collage mode on.
     */
    public void selectCollageMode(View view) {
        int id = view.getId();
        enableCollageMode();
        if (id == R.id.collage_mode_2) {

            collageRow = 0;
            collageSize = 2;
            capturedCount = 0;

        } else if (id == R.id.collage_mode_3) {

            collageRow = 1;
            collageSize = 3;
            capturedCount = 0;

        } else if (id == R.id.collage_mode_4) {

            collageRow = 2;
            collageSize = 4;
            capturedCount = 0;

        } else if (id == R.id.collage_mode_5) {
            collageRow = 3;
            collageSize = 5;
            capturedCount = 0;
        } else if (id == R.id.collage_mode_6) {
            collageRow = 4;
            collageSize = 6;
            capturedCount = 0;
        }
        selectedPhotoUris = null;
        photoOrientations = null;
        // Fresh arrays sized for this collage; savePhoto fills them by capturedCount, so shots
        // from an unfinished earlier collage are dropped.
        selectedPhotoUris = new Uri[collageSize];
        photoOrientations = new int[collageSize];
        // Shows the thumbnail for the first shot of the chosen layout.
        showThumbnail(collageThumbs[collageRow][0], 500);

    }

    /**
     * Swaps the button row for the filter panel; onBackPressed reverses this.
     */
    public void OpenFilter(View v) {
        filterLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
    }

    public void ChnageFilter(View v) {
        // The view's tag must be a decimal index into FilterConfigs.configs. Any other tag throws.
        int i = Integer.parseInt(String.valueOf(v.getTag()));
        cameraView.setFilterWithConfig(FilterConfigs.configs[i]);
        // Kept so later captures and the camera view's create callback reapply the same filter.
        selectedFilter = FilterConfigs.configs[i];
    }

    /**
     * Paints all four tab indicators white; each setFilterN then greys its own, so exactly one tab
     * is marked.
     */
    public void resetFilterIndicators() {

        filterIndicator1.setBackgroundColor(Color.parseColor("#ffffff"));
        filterIndicator2.setBackgroundColor(Color.parseColor("#ffffff"));
        filterIndicator3.setBackgroundColor(Color.parseColor("#ffffff"));
        filterIndicator4.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setFilter1(View v) {
        resetFilterIndicators();
        filterIndicator1.setBackgroundColor(Color.parseColor("#dbdbdb"));
        setFilterView1(v);
    }

    public void setFilter2(View v) {
        resetFilterIndicators();
        filterIndicator2.setBackgroundColor(Color.parseColor("#dbdbdb"));
        setFilterView2(v);

    }

    public void setFilter3(View v) {
        resetFilterIndicators();
        filterIndicator3.setBackgroundColor(Color.parseColor("#dbdbdb"));
        setFilterView3(v);

    }

    public void setFilter4(View v) {
        resetFilterIndicators();
        filterIndicator4.setBackgroundColor(Color.parseColor("#dbdbdb"));
        setFilterView4(v);

    }

    /**
     * Hides all four filter panels; each setFilterViewN calls this before showing its own panel,
     * so one panel is visible at a time.
     */
    public void hideFilterViews() {
        findViewById(R.id.classic_filter).setVisibility(View.GONE);
        findViewById(R.id.morden_filter).setVisibility(View.GONE);
        findViewById(R.id.selfie_filter).setVisibility(View.GONE);
        findViewById(R.id.blander_filter).setVisibility(View.GONE);
    }

    public void setFilterView1(View v) {
        hideFilterViews();
        findViewById(R.id.classic_filter).setVisibility(View.VISIBLE);

    }

    public void setFilterView2(View v) {

        hideFilterViews();
        findViewById(R.id.morden_filter).setVisibility(View.VISIBLE);
    }

    public void setFilterView3(View v) {
        hideFilterViews();
        findViewById(R.id.selfie_filter).setVisibility(View.VISIBLE);
    }

    public void setFilterView4(View v) {
        hideFilterViews();
        findViewById(R.id.blander_filter).setVisibility(View.VISIBLE);
    }

    /**
     * True while the still-shot button is shown, false while the record button replaces it.
     */
    public boolean cameraMode = true;

    /**
     * Toggles between still and record controls and swaps the mode icon. With an ad loaded the
     * toggle waits until the ad is closed; otherwise it happens at once.
     */
    public void setCameraVideoView(View v) {
        final ImageView btnMore = findViewById(R.id.imgMore);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (cameraMode) {
                        cameraMode = false;

                        findViewById(R.id.recordBtn)
                                .setVisibility(View.VISIBLE);
                        findViewById(R.id.imgCamera).setVisibility(View.GONE);
                        btnMore.setImageResource(R.drawable.flat_btn_camera_mode);
                    } else {
                        cameraMode = true;
                        findViewById(R.id.recordBtn).setVisibility(View.GONE);
                        findViewById(R.id.imgCamera).setVisibility(View.VISIBLE);
                        btnMore.setImageResource(R.drawable.preview_ic_filters);
                    }
                    // The closed ad is replaced by a newly loading one for the next gate.
                    loadInterstitialAd();
                }
            });
        } else {
            if (cameraMode) {
                cameraMode = false;

                findViewById(R.id.recordBtn).setVisibility(View.VISIBLE);
                findViewById(R.id.imgCamera).setVisibility(View.GONE);
                btnMore.setImageResource(R.drawable.flat_btn_camera_mode);
            } else {
                cameraMode = true;
                findViewById(R.id.recordBtn).setVisibility(View.GONE);
                findViewById(R.id.imgCamera).setVisibility(View.VISIBLE);
                btnMore.setImageResource(R.drawable.preview_ic_filters);
            }
        }
    }

    /**
     * Builds a new InterstitialAd each time and starts an asynchronous load; isLoaded stays false
     * until the load completes, so callers take the no-ad path meanwhile.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The rate prompt keeps its listener only weakly, so the activity holds it.
     */
    private final OnClickButtonListener rateListener = new OnClickButtonListener() {
        @Override
        public void onClickButton(int which) {
            Log.d(FilterConfigs.class.getName(), Integer.toString(which));
        }
    };

    /**
     * Configures the rate prompt, then builds the whole screen through initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Messages.keep(this, Toast.makeText(this, "", 1000));


        // monitor records this launch and has to run before the check below. With these settings
        // the rate dialog may appear from the third launch with no wait after install, and Later
        // postpones it by four days.
        AppRate
                .with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(4)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(rateListener).monitor();
        AppRate.showRateDialogIfMeetsConditions(this);



        initViews();
    }

    /**
     * setContentView must come first because every findViewById below depends on it. Order matters
     * further down as well: touchSize before the loupe params, filter indicators before
     * resetFilterIndicators, and cameraView before setupCameraView.
     */
    public void initViews() {
        setContentView(R.layout.m_activity_camera_demo);
        blendEffectView = findViewById(R.id.blandereffect);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        touchMargin = 20;
        loadAnimations();
        // Publishes this activity through the static AppContext.context.
        AppContext.context = this;

        final ImageView btnAds = findViewById(R.id.imgAds);
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(
                CameraDemoActivity1.this, R.animator.roted_image);
        // Runs the roted_image animator on the ads button.
        set.setTarget(btnAds);
        set.start();

        loadInterstitialAd();
        abx.a(getApplication(), getResources().getString(R.string.bugsense));


        // Settings holds strings and a missing key yields 0, so the onboarding screen opens once:
        // the flag is written as 1 before it starts.
        if (Settings.get("isFristRun", "0").toString().matches("0")) {
            Settings.put("isFristRun", "1");

            Intent intent = new Intent(CameraDemoActivity1.this, PaperOnboardingActivity.class);

            startActivity(intent);
        }


        loupeView = new DonutProgress(this);
        offset = new Point();

        gestureDetector = new GestureDetector(this, new ScrollGestureListener());

        topViewLayout = findViewById(R.id.top_view_layout);
        collageListLayout = findViewById(R.id.collage_list_layout);
        filterIndicator1 = findViewById(R.id.Filter_indicater_1);
        filterIndicator2 = findViewById(R.id.Filter_indicater_2);
        filterIndicator3 = findViewById(R.id.Filter_indicater_3);
        filterIndicator4 = findViewById(R.id.Filter_indicater_4);
        resetFilterIndicators();
        hideFilterViews();
        // Starts with the first tab marked and the classic panel shown.
        setFilter1(filterIndicator1);
        buttonLayout = findViewById(R.id.butnLay);
        filterLayout = findViewById(R.id.filterLay);
        // The loupe is a square with a side of a quarter of Screen.width(this). moveLoupe uses the
        // same size for its bounds.
        touchSize = Screen.width(this) / 4;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(touchSize, touchSize);
        topViewLayout.addView(loupeView, lp);
        // Added hidden; it becomes visible only through updateLoupe during a scroll.
        loupeView.setVisibility(View.INVISIBLE);
        // Touches on the top layout reach moveLoupe and the gesture detector through onTouch.
        topViewLayout.setOnTouchListener(this);

        helloWorldText = findViewById(R.id.hello_world);
        collageThumb = findViewById(R.id.collagethumb);

        cameraButton = findViewById(R.id.imgCamera);
        timerButton = findViewById(R.id.imgTimer);
        timerLayout = findViewById(R.id.layTimer);
        flashButton = findViewById(R.id.imgFlash);
        flashLayout = findViewById(R.id.layFlash);
        filterClickButton = findViewById(R.id.imgFilterClick);
        filterClickLayout = findViewById(R.id.layFilterClick);
        cameraView = findViewById(R.id.myGLSurfaceView);

        Resources resources = getResources();
        goldDarkColor = resources.getColor(R.color.gold_dark);
        goldMedColor = resources.getColor(R.color.gold_med);
        goldColor = resources.getColor(R.color.gold);
        goldLightColor = resources.getColor(R.color.gold_light);
        goldLight2Color = resources.getColor(R.color.gold_light2);

        // Images that createConfetti scatters.
        previewDrawables = new int[]{R.drawable.c_1, R.drawable.c_2,
                R.drawable.c_3, R.drawable.c_4, R.drawable.c_5};

        viewFlipper = findViewById(R.id.viewflipper);

        setupCameraView();
        // Hidden only after setupCameraView, so the button row is what shows first.
        filterLayout.setVisibility(View.GONE);
    }

    int countdown = 0;

    public int collageModeIndex = 0;
    /**
     * Row r belongs to a collage of r+2 shots and holds one thumbnail per shot; savePhoto reads
     * [collageRow][capturedCount] to show the hint for the next shot.
     */
    public int[][] collageThumbs = {
            {R.drawable.collage_mode_thumb_2_1,
                    R.drawable.collage_mode_thumb_2_2},
            {R.drawable.collage_mode_thumb_3_1,
                    R.drawable.collage_mode_thumb_3_2,
                    R.drawable.collage_mode_thumb_3_3},
            {R.drawable.collage_mode_thumb_4_1,
                    R.drawable.collage_mode_thumb_4_2,
                    R.drawable.collage_mode_thumb_4_3,
                    R.drawable.collage_mode_thumb_4_4},
            {R.drawable.collage_mode_thumb_5_1,
                    R.drawable.collage_mode_thumb_5_2,
                    R.drawable.collage_mode_thumb_5_3,
                    R.drawable.collage_mode_thumb_5_4,
                    R.drawable.collage_mode_thumb_5_5},
            {R.drawable.collage_mode_thumb_6_1,
                    R.drawable.collage_mode_thumb_6_2,
                    R.drawable.collage_mode_thumb_6_3,
                    R.drawable.collage_mode_thumb_6_4,
                    R.drawable.collage_mode_thumb_6_5,
                    R.drawable.collage_mode_thumb_6_6}};

    /**
     * Each successful shot outside collage mode appends its confetti manager here.
     */
    private final List<ConfettiManager> confettiBursts = new ArrayList<>();

    /**
     * Fires one burst with the placement from createConfetti.
     */
    protected ConfettiManager createConfettiBurst() {
        return createConfetti().oneShot();

    }

    /**
     * The confetti bursts in viewFlipper from half the screen width and two fifths of its height.
     * The integer division comes first, so a 1080x1920 display gives 540 by 768.
     */
    private CommonConfetti createConfetti() {

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 5 * 2;

        return CommonConfetti.explosion(viewFlipper, centerX, centerY, previewDrawables);

    }

    /**
     * Volume down shoots and volume up picks a random filter; both return true, so these keys do
     * not reach the default handling. A RuntimeException from takePicture is dropped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            try {
                takePicture();
            } catch (RuntimeException re) {
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            Random rand = new Random();
            // nextInt(length) gives an index from 0 to length-1, so the pick stays inside configs.
            int randomNum = rand.nextInt(FilterConfigs.configs.length);
            cameraView.setFilterWithConfig(FilterConfigs.configs[randomNum]);
            selectedFilter = FilterConfigs.configs[randomNum];

        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    /**
     * Stops a running landing animation, then plays the text in with Landing and out with
     * TakingOff, each lasting duration, and hides it at the end; 500 gives about one second in
     * total.
     */
    public void showHintText(String hint, int duration) {
        stopLandingAnimation();

        helloWorldText.setText(hint);
        helloWorldText.setVisibility(View.VISIBLE);

        landingAnimation = YoYo.with(Techniques.Landing)
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        takingOffAnimation = YoYo.with(Techniques.TakingOff)
                                .duration(duration)
                                .interpolate(
                                        new AccelerateDecelerateInterpolator())
                                .withListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(
                                            Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        helloWorldText.setVisibility(View.GONE);
                                    }
                                }).playOn(helloWorldText);
                    }
                }).playOn(helloWorldText);
    }

    /**
     * Lands the thumbnail and leaves it visible as the hint for the next collage shot.
     */
    public void showThumbnail(int thumb, int duration) {

        collageThumb.setImageResource(thumb);
        collageThumb.setVisibility(View.VISIBLE);

        thumbAnimation = YoYo.with(Techniques.Landing)
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                }).playOn(collageThumb);
    }

    /**
     * Works like showThumbnail, but chains a TakingOff of the same duration and hides the
     * thumbnail when it ends.
     */
    public void showThumbnailWithFade(int thumb, int duration) {

        collageThumb.setImageResource(thumb);
        collageThumb.setVisibility(View.VISIBLE);

        thumbAnimation = YoYo.with(Techniques.Landing)
                .duration(duration)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        takingOffAnimation = YoYo.with(Techniques.TakingOff)
                                .duration(duration)
                                .interpolate(
                                        new AccelerateDecelerateInterpolator())
                                .withListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(
                                            Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        collageThumb.setVisibility(View.GONE);
                                    }
                                }).playOn(collageThumb);
                    }
                }).playOn(collageThumb);
    }

    /**
     * Button whose filterName is read by filterClickListener; the protected constructor passes a
     * null context to Button.
     */
    public static class FilterButton extends Button {
        public String filterName;

        protected FilterButton() {
            super(null);
        }
    }

    /**
     * Stops only the hint text's landing animation, passing true so YoYo resets the view.
     */
    public void stopLandingAnimation() {
        if (landingAnimation != null) {
            landingAnimation.stop(true);
        }
    }

    /**
     * Runs on the UI thread from the camera view's create callback, so the controls respond only
     * after the camera view exists. Each control keeps its state in Settings as a string and reads
     * it afresh on every click.
     */
    public void setupControls() {

        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                showMessage("Taking Picture...");
                takePicture();
            }
        });
        // Picks the icon for the stored timer; an unrecognised value leaves the layout's own icon.
        if (Settings.get("mCamera_Timer", "0").toString().matches("0")) {
            timerButton
                    .setImageResource(R.drawable.preview_btn_timer_off);
        } else if (Settings.get("mCamera_Timer", "0").toString().matches("3")) {
            timerButton.setImageResource(R.drawable.preview_btn_timer_3s);
        } else if (Settings.get("mCamera_Timer", "0").toString().matches("5")) {
            timerButton.setImageResource(R.drawable.preview_btn_timer_5s);
        } else if (Settings.get("mCamera_Timer", "0").toString().matches("10")) {
            timerButton.setImageResource(R.drawable.preview_btn_timer_10s);
        } else if (Settings.get("mCamera_Timer", "0").toString().matches("15")) {
            timerButton.setImageResource(R.drawable.preview_btn_timer_15s);
        }
        timerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cycles 0, 3, 5, 10, 15 and back to 0 seconds, storing the new value and flashing
                // it as hint text. A stored value outside that cycle matches no branch, so the
                // click does nothing.
                if (Settings.get("mCamera_Timer", "0").toString().matches("0")) {
                    timerButton
                            .setImageResource(R.drawable.preview_btn_timer_3s);
                    showHintText("3", 500);
                    Settings.put("mCamera_Timer", "3");
                } else if (Settings.get("mCamera_Timer", "0").toString().matches("3")) {
                    timerButton
                            .setImageResource(R.drawable.preview_btn_timer_5s);
                    Settings.put("mCamera_Timer", "5");
                    showHintText("5", 500);
                } else if (Settings.get("mCamera_Timer", "0").toString().matches("5")) {
                    timerButton
                            .setImageResource(R.drawable.preview_btn_timer_10s);
                    Settings.put("mCamera_Timer", "10");
                    showHintText("10", 500);
                } else if (Settings.get("mCamera_Timer", "0").toString().matches("10")) {
                    timerButton
                            .setImageResource(R.drawable.preview_btn_timer_15s);
                    Settings.put("mCamera_Timer", "15");
                    showHintText("15", 500);
                } else if (Settings.get("mCamera_Timer", "0").toString().matches("15")) {
                    timerButton
                            .setImageResource(R.drawable.preview_btn_timer_off);
                    Settings.put("mCamera_Timer", "0");
                    showHintText("Off", 500);
                }
            }
        });

        RelativeLayout switchCameraLayout = findViewById(R.id.relSwitchCamera);
        switchCameraLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // cameraView.b() runs before the stored mode flips between 0 and 1.
                cameraView.b();

                if (Settings.get("mCamera_Mode", "0").toString()
                        .matches("0")) {
                    Settings.put("mCamera_Mode", "1");
                } else if (Settings.get("mCamera_Mode", "0").toString()
                        .matches("1")) {
                    Settings.put("mCamera_Mode", "0");
                }

                // Flipping to mode 0 shows the flash-off icon; flipping to 1 leaves the icon as it
                // was.
                if (Settings.get("mCamera_Mode", "0").toString()
                        .matches("0")) {
                    flashButton
                            .setImageResource(R.drawable.preview_btn_flash_off);
                }

            }
        });





        // In mode 0 the string off is passed. Otherwise the stored flash mode picks the icon and
        // the string passed to cameraView.a, and the stored value eye is passed as red-eye.
        if (Settings.get("mCamera_Mode", "0").toString().matches("0")) {
            flashButton
                    .setImageResource(R.drawable.preview_btn_flash_off);
            cameraView.a("off");
        } else {

            if (Settings.get("mCamera_FlashMode", "off").toString()
                    .matches("off")) {
                flashButton
                        .setImageResource(R.drawable.preview_btn_flash_off);
                cameraView.a("off");
            } else if (Settings.get("mCamera_FlashMode",
                    "off").toString().matches("auto")) {
                flashButton
                        .setImageResource(R.drawable.preview_btn_flash_auto);
                cameraView.a("auto");
            } else if (Settings.get("mCamera_FlashMode", "off").toString()
                    .matches("on")) {
                flashButton
                        .setImageResource(R.drawable.preview_btn_flash_torch);
                cameraView.a("on");
            } else if (Settings.get("mCamera_FlashMode",
                    "off").toString().matches("eye")) {
                flashButton
                        .setImageResource(R.drawable.pic_btn_smothing_new);
                cameraView.a("red-eye");
            }

        }
        flashLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // In mode 0 a click only re-applies off. Otherwise it steps off, auto, on, eye and
                // back to off, writing each step to Settings.
                if (Settings.get("mCamera_Mode", "0").toString()
                        .matches("0")) {
                    flashButton
                            .setImageResource(R.drawable.preview_btn_flash_off);
                    cameraView.a("off");
                } else {

                    if (Settings.get("mCamera_FlashMode", "off")
                            .toString().matches("off")) {
                        flashButton
                                .setImageResource(R.drawable.preview_btn_flash_auto);
                        Settings.put("mCamera_FlashMode", "auto");
                        cameraView.a("auto");
                    } else if (Settings.get("mCamera_FlashMode",
                            "off").toString().matches("auto")) {
                        flashButton
                                .setImageResource(R.drawable.preview_btn_flash_torch);
                        Settings.put("mCamera_FlashMode", "on");
                        cameraView.a("on");
                    } else if (Settings.get("mCamera_FlashMode", "off").toString()
                            .matches("on")) {
                        flashButton
                                .setImageResource(R.drawable.pic_btn_smothing_new);
                        Settings.put("mCamera_FlashMode", "eye");
                        cameraView.a("red-eye");
                    } else if (Settings.get("mCamera_FlashMode",
                            "off").toString().matches("eye")) {
                        flashButton
                                .setImageResource(R.drawable.preview_btn_flash_off);
                        Settings.put("mCamera_FlashMode", "off");
                        cameraView.a("off");
                    }

                }
            }
        });

        // Any stored value other than 0, including the default 1, shows the _sel icon.
        if (Settings.get("mCamera_FliperMode", "1").toString()
                .matches("0")) {
            filterClickButton
                    .setImageResource(R.drawable.preview_btn_touch_shot);
        } else {
            filterClickButton
                    .setImageResource(R.drawable.preview_btn_touch_shot_sel);
        }
        filterClickLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Toggles between 0 and 1; any other value matches neither branch.
                if (Settings.get("mCamera_FliperMode", "1").toString()
                        .matches("0")) {
                    filterClickButton
                            .setImageResource(R.drawable.preview_btn_touch_shot_sel);
                    Settings.put("mCamera_FliperMode", "1");
                } else if (Settings.get("mCamera_FliperMode",
                        "1").toString().matches("1")) {
                    filterClickButton
                            .setImageResource(R.drawable.preview_btn_touch_shot);
                    Settings.put("mCamera_FliperMode", "0");
                }

            }
        });


    }

    /**
     * Disables the shot button until the capture callback re-enables it. Timer 0 captures at once;
     * otherwise a countdown on timerExecutor shows one number every two seconds and captures on
     * the tick that shows 1. The callback saves the frame directly, or in collage mode passes it
     * to savePhoto.
     */
    public void takePicture() {
        final zd loadingIndicator = zd.a(cameraButton)
                .b(360.0f)
                .c();

        cameraButton.setEnabled(false);
        cameraButton.setImageResource(R.drawable.preview_btn_shot_disable);

        if (Settings.get("mCamera_Timer", "0").toString().matches("0")) {
            countdown = 0;
            // The anonymous callback receives the captured bitmap or null; selectedFilter goes
            // into the same call.
            cameraView.a(new rc.d() {

                @Override
                public void a(final Bitmap bmp) {

                    cameraButton.setEnabled(true);
                    cameraButton.setImageResource(R.drawable.preview_btn_shot);
                    if (bmp != null) {

                        // Outside collage mode the bitmap is handed to PictureFiles.save before it
                        // is recycled, and that order must stay. In collage mode savePhoto takes
                        // the bitmap instead.
                        if (!collageMode) {
                            PictureFiles.save(bmp);

                            bmp.recycle();
                            // Each saved shot fires a confetti burst, and the list keeps every
                            // manager.
                            confettiBursts.add(createConfettiBurst());
                            showMessage("Take picture success!");
                            loadingIndicator.c();

                        } else {
                            // savePhoto recycles this bitmap through scaleBitmap, so nothing here
                            // may use it afterwards.
                            savePhoto(bmp);

                        }
                    } else {

                        cameraButton.setEnabled(true);
                        cameraButton
                                .setImageResource(R.drawable.preview_btn_shot);
                        showMessage("Take picture failed!");
                        loadingIndicator.c();

                    }
                }
            }, null, selectedFilter, 1.0f, true);
        } else {
            // Maps the stored timer string to the starting count; an unmatched value leaves
            // countdown as it was.
            if (Settings.get("mCamera_Timer", "0").toString()
                    .matches("3")) {
                countdown = 3;
            } else if (Settings.get("mCamera_Timer", "0").toString()
                    .matches("5")) {
                countdown = 5;
            } else if (Settings.get("mCamera_Timer", "0").toString()
                    .matches("10")) {
                countdown = 10;
            } else if (Settings.get("mCamera_Timer", "0").toString()
                    .matches("15")) {
                countdown = 15;
            }
            // Each timed shot gets a fresh single-thread executor for its countdown ticks, shut down
            // on the tick that shoots.
            timerExecutor = Executors.newSingleThreadScheduledExecutor();
             // The task runs on the executor thread but does its work on the UI thread. Each tick
             // shows countdown, then either shoots at 1 or reschedules itself 2000 ms later. For
             // timer 3 that shows 3 at 0 ms, 2 at 2000 ms, and 1 at 4000 ms with the shot.
             countdownTask = new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.w("msg", "" + countdown);
                                showHintText("" + countdown, 500);
                                if (countdown == 1) {
                                    Log.w("msg", "===" + countdown);
                                    timerExecutor.shutdown();
                                    // The capture call is made on the UI thread, inside the tick's
                                    // runOnUiThread block.
                                    cameraView.a(new rc.d() {

                                        @Override
                                        public void a(final Bitmap bmp) {
                                            cameraButton.setEnabled(true);
                                            cameraButton
                                                    .setImageResource(R.drawable.preview_btn_shot);

                                            if (bmp != null) {

                                                if (!collageMode) {
                                                    PictureFiles.save(bmp);

                                                    bmp.recycle();
                                                    confettiBursts
                                                            .add(createConfettiBurst());
                                                    showMessage("Take picture success!");
                                                    loadingIndicator.c();

                                                } else {
                                                    savePhoto(bmp);

                                                }
                                            } else {

                                                showMessage("Take picture failed!");
                                                cameraButton
                                                        .setEnabled(true);
                                                loadingIndicator.c();
                                                cameraButton
                                                        .setImageResource(R.drawable.preview_btn_shot);

                                            }
                                        }
                                    }, null, selectedFilter, 1.0f, true);

                                } else {
                                    // Rescheduling each time, rather than using a fixed rate,
                                    // starts every delay after the previous tick's UI work.
                                    timerExecutor.schedule(countdownTask,
                                            2000, TimeUnit.MILLISECONDS);
                                }
                                // Runs after the check, so the number shown and compared is the
                                // value before this decrement; after the shot countdown ends at 0.
                                countdown--;
                            }
                        });
                }
            };
            timerExecutor.schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Filter config string passed to every capture; it stays 0 until a filter is chosen.
     */
    private String selectedFilter = "0";

    public boolean collageMode = false;
    /**
     * Saves one collage frame. It scales the frame to 768x1024, writes a JPEG at quality 100 named
     * by the current milliseconds, registers it, records its uri and orientation, and advances
     * capturedCount. When capturedCount has already reached collageSize, including size 0 outside
     * collage mode, nothing is done.
     */
    public void savePhoto(Bitmap capturedFrame) {
        if (capturedCount < collageSize) {

            String path = PictureFiles.folder() + "/" + System.currentTimeMillis() + ".jpg";

            Log.i("wysaid", "saving Bitmap : " + path);

            // scaleBitmap recycles the incoming bitmap, so only the returned one is used from here
            // on.
            capturedFrame = scaleBitmap(capturedFrame, 768, 1024);
            try (FileOutputStream out = new FileOutputStream(path)) {
                BufferedOutputStream bos = new BufferedOutputStream(out);
                capturedFrame.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();

                PictureFiles.addToMediaStore(path, true);
                // recordPhotoUri writes slot capturedCount, so it must run before the increment.
                recordPhotoUri(this, Uri.fromFile(new File(path)));
                capturedCount++;

                // With collageSize 3, the first save leaves capturedCount at 1 and shows thumbnail
                // [row][1]; after the third save it equals 3 and the collage opens.
                if (capturedCount < collageSize) {
                    showThumbnail(collageThumbs[collageRow][capturedCount], 500);
                } else {
                    Intent intent = new Intent(this, CollageActivity.class);
                    intent.putExtra("photo_id_list", selectedPhotoUris);
                    intent.putExtra("photo_orientation_list", photoOrientations);
                    intent.putExtra("is_scrap_book", scrapBookMode);
                    startActivity(intent);
                    resetCollage();
                }
            } catch (IOException e) {
                // On a write failure capturedCount is not advanced, so the next shot fills the
                // same slot.
                Log.e("wysaid", "Err when saving bitmap...");
                e.printStackTrace();

                return;
            }
            Log.i("wysaid", "Bitmap " + path + " saved!");
        }
    }


    /**
     * Row of collageThumbs for the current collage size.
     */
    public int collageRow = 0;
    /**
     * Shots saved so far in the current collage; it indexes both static arrays and the thumbnail
     * row.
     */
    public int capturedCount = 0;
    /**
     * Shots the current collage needs; 0 outside collage mode.
     */
    public int collageSize = 0;
    
    // Stores the uri with the orientation of the most recently modified image in the media store.
    public void recordPhotoUri(Context context, Uri photoUri) {
        // Rows come newest-modified first, so moveToFirst lands on the latest image row rather
        // than on a lookup of photoUri.
        @SuppressWarnings("deprecation")
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.ORIENTATION}, "1) GROUP BY 1,(2",
                null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        cursor.getColumnIndex(MediaStore.Images.Media._ID);
        int orientationIndex = cursor
                .getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        cursor.moveToFirst();
        try {
            // Any failure reading or parsing the orientation, such as a null string or an empty
            // cursor, stores 0 instead.
            photoOrientations[capturedCount] = Integer.parseInt(cursor
                    .getString(orientationIndex));
        } catch (Exception ex) {
            photoOrientations[capturedCount] = 0;
        }
        cursor.close();
        // The stored value is the file uri passed in, not a media store id.
        selectedPhotoUris[capturedCount] = photoUri;
    }

    /**
     * Scales each axis on its own, so the aspect ratio can change: 1080x1920 to 768x1024 uses
     * factors of about 0.711 and 0.533. The input bitmap is recycled before returning, so callers
     * must not touch it afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int newX, int newY) {
        Bitmap bmpRet = null;

        int x = bmp.getWidth();
        int y = bmp.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(((float) newX / x), ((float) newY / y));

        bmpRet = Bitmap.createBitmap(bmp, 0, 0, x, y, matrix, false);

        bmp.recycle();

        return bmpRet;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera_demo, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Calls the superclass first and pauses the camera view last; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        pc.a().f();
        Log.i("wysaid", "activity onPause...");
        cameraView.a((rc.c) null);
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    /**
     * The settings item is consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the camera view: size after first layout, create callback, buttons and touch handling.
     * It also applies the stored camera mode.
     */
    public void setupCameraView() {
        cameraView.a(false);
        imagePreview = findViewById(R.id.imagePreview);
        instance = this;

        Button flashBtn = findViewById(R.id.flashBtn);
        // Keeps its own index into five mode strings and wraps it with modulo, so after red-eye at
        // index 4 comes auto. This index is separate from the mCamera_FlashMode setting.
        flashBtn.setOnClickListener(new OnClickListener() {
            String[] modes = {"auto", "on", "off", "torch", "red-eye"};
            int index = 0;

            @Override
            public void onClick(View v) {
                cameraView.a(modes[index]);
                ++index;
                index %= modes.length;
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final ViewTreeObserver viewTreeObserver = blendEffectView
                .getViewTreeObserver();
        // The listener removes itself on its first call, so the size is taken once, after the
        // first layout has given blendEffectView real dimensions.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {

                    blendEffectView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);

                    myApplication.viewWidth = blendEffectView.getWidth();
                    myApplication.viewHeight = blendEffectView.getHeight();

                    // A view narrower than 720 pixels gets a fixed 408x712 size instead of its
                    // measured one: 480x800 becomes 408x712, while 1080x1500 is kept.
                    if (myApplication.viewWidth < 720) {
                        myApplication.viewHeight = 712;
                        myApplication.viewWidth = 408;

                    }

                    cameraView.a(
                            myApplication.viewWidth,
                            myApplication.viewHeight);

                    Log.w("msg", "width -" + myApplication.viewWidth
                            + "height -" + myApplication.viewHeight);
                }
            });
        }

        cameraView.setZOrderOnTop(false);
        // Keeps the GL surface behind the window's views but above other media surfaces, so the
        // controls drawn over it stay visible.
        cameraView.setZOrderMediaOverlay(true);

        // runOnUiThread moves control setup to the UI thread whichever thread reports creation. On
        // success it wires the controls, then applies a random config when mCamera_FliperMode is 1
        // and selectedFilter otherwise.
        cameraView.setOnCreateCallback(new rc.b() {

            @Override
            public void a(boolean createOk) {

                if (createOk) {
                    Log.i("wysaid", "view 创建成功");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupControls();

                            if (Settings
                                    .get("mCamera_FliperMode",
                                            "1").toString()
                                    .matches("1")) {
                                Random rand = new Random();
                                int randomNum = rand.nextInt(FilterConfigs.configs.length);
                                cameraView
                                        .setFilterWithConfig(FilterConfigs.configs[randomNum]);
                                selectedFilter = FilterConfigs.configs[randomNum];
                            } else {
                                cameraView.setFilterWithConfig(selectedFilter);
                            }
                        }
                    });
                } else {
                    Log.e("wysaid", "view 创建失败!");
                }
            }
        });

        cameraView.setFitFullView(true);

        Button pauseButton = findViewById(R.id.pauseBtn);
        Button resumeButton = findViewById(R.id.resumeBtn);

        pauseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                cameraView.d();
            }
        });
        resumeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                cameraView.e();
            }
        });

        // The preview image starts hidden.
        imagePreview.setVisibility(View.INVISIBLE);

        Button fitViewBtn = findViewById(R.id.fitViewBtn);
        // Keeps its own flag, starting at false, and passes the flipped value on each click.
        fitViewBtn.setOnClickListener(new OnClickListener() {
            boolean fitFullView = false;

            @Override
            public void onClick(View v) {
                fitFullView = !fitFullView;
                cameraView.setFitFullView(fitFullView);
            }
        });

        // When the stored mode is 1, startup makes the same cameraView.b() call that the switch
        // button makes.
        if (Settings.get("mCamera_Mode", "0").toString()
                .matches("1")) {
            cameraView.b();
        }

        // Returns true to take the whole gesture, so the detector sees every move. Down and up
        // hide the loupe while moves show it through the scroll listener, so it is visible only
        // during a drag.
        cameraView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moveLoupe(event.getX(), event.getY());
                gestureDetector.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    loupeView.setVisibility(View.INVISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    loupeView.setVisibility(View.INVISIBLE);
                }

                return true;
            }
        });

        cameraView.a(600, 800, true);
    }

    /**
     * Parent of the loupe; its height bounds the loupe in moveLoupe.
     */
    RelativeLayout topViewLayout;

    ImageView timerButton, flashButton, filterClickButton, cameraButton;
    RelativeLayout timerLayout, flashLayout, filterClickLayout;
    LinearLayout buttonLayout, filterLayout;
    View filterIndicator1, filterIndicator2, filterIndicator3,
            filterIndicator4;
    protected int[] previewDrawables;
    /**
     * Read from resources in initViews.
     */
    protected int goldColor, goldDarkColor, goldLightColor,
            goldMedColor, goldLight2Color;
    /**
     * Casts the clicked view to FilterButton, so it may only be attached to FilterButton views. It
     * applies that button's filterName and records it as selectedFilter.
     */
    private OnClickListener filterClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final FilterButton ftButton = (FilterButton) v;
            cameraView.setFilterWithConfig(ftButton.filterName);

            selectedFilter = ftButton.filterName;
        }
    };
}
