/*
 * Stand-in for a view-animation helper: zd.a(view).b(degrees).c() starts turning the view by the
 * degrees, and c() on the zd it returns ends the turn.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class zd {
    private final ObjectAnimator animator;

    private zd(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static a a(View view) {
        return new a(view);
    }

    /**
     * Ends the turn; the view stands at its end angle.
     */
    public void c() {
        animator.end();
    }

    public static class a {
        private final View view;
        private float degrees;

        a(View view) {
            this.view = view;
        }

        public a b(float degrees) {
            this.degrees = degrees;
            return this;
        }

        public zd c() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, degrees);
            animator.setDuration(3000);
            animator.start();
            return new zd(animator);
        }
    }
}
