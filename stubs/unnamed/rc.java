/*
 * Stand-in for the filter-camera view: a GL renderer that draws the camera's frames through a
 * filter. There is no GL renderer or camera here, so it sets no renderer, keeps what the screen
 * sets on it, opens its camera (pc) on resume, and a picture is a plain frame of the picture size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class rc extends GLSurfaceView {
    public interface b {
        void a(boolean createOk);
    }

    public interface c {
        void a();
    }

    public interface d {
        void a(Bitmap bmp);
    }

    public boolean frontCamera, fitFullView, previewing;
    public int previewWidth, previewHeight, pictureWidth, pictureHeight;
    public String flashMode, filterConfig;
    public float filterIntensity = 1.0f;
    private b onCreateCallback;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public rc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Presets the camera that opens next: the front one when true, else the back one.
     */
    public void a(boolean front) {
        frontCamera = front;
    }

    public void a(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void a(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /**
     * Switches between the front and the back camera.
     */
    public void b() {
        frontCamera = !frontCamera;
    }

    public void a(String mode) {
        flashMode = mode;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setOnCreateCallback(b callback) {
        onCreateCallback = callback;
    }

    /**
     * Takes a picture and hands it to the callback on the UI thread: a frame of the picture size,
     * or null when the camera is not open.
     */
    public void a(final d callback, Camera.ShutterCallback shutter, String config, float intensity,
                  boolean mirror) {
        final Bitmap frame = pc.a().c()
                ? Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888) : null;
        if (frame != null) {
            frame.eraseColor(Color.GRAY);
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(frame);
            }
        });
    }

    /**
     * Releases the camera, then calls the callback when there is one.
     */
    public void a(c callback) {
        pc.a().f();
        previewing = false;
        if (callback != null) {
            callback.a();
        }
    }

    public void d() {
        previewing = false;
    }

    public void e() {
        previewing = true;
    }

    @Override
    public void onResume() {
        // GLSurfaceView.onResume, which resumes the render thread, is not called here; no renderer
        // is ever set, so that thread does not exist.
        pc.a().b();
        previewing = true;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCreateCallback != null) {
                    onCreateCallback.a(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Unlike GLSurfaceView.onPause, nothing is paused here, and pc stays open, so onPause
        // alone does not make a later shot fail.
        previewing = false;
    }
}
