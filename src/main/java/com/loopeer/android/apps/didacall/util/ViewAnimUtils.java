/*
 * Static view animation helpers: alpha fades on the view's ViewPropertyAnimator that set
 * visibility and report to an optional AnimationCallback, slide-and-fade pairs run as an
 * AnimatorSet, a size tween that writes layout params, and a circular reveal builder. Each fade
 * first sets its start alpha and cancels any running property animation, so a repeated call begins
 * from a known state. DURATION_DEFAULT keeps the animator's own default duration, but only in the
 * fades; NO_DELAY is a zero start delay.
 */
package com.loopeer.android.apps.didacall.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ViewAnimUtils {

    public static final int NO_DELAY = 0;
    public static final int DURATION_DEFAULT = -1;

    /**
     * 一个View渐变形势
     */
    public static void crossFade(View viewIn, View viewOut, int duration) {
        // Runs both fades together: viewIn ends at full alpha and viewOut ends GONE.
        fadeIn(viewIn, duration);
        fadeOut(viewOut, duration);
    }

    public static void fadeOutAndHide(View view, final int duration) {
        fadeOutTo(view, duration, View.INVISIBLE, null);
    }

    public static void fadeOut(View view, final int duration) {
        fadeOutWithListener(view, duration, null);
    }

    public static void fadeOutWithListener(View view, final int duration, final AnimationCallback callback) {
        fadeOutTo(view, duration, View.GONE, callback);
    }

    /**
     * The listener stays on the view's shared ViewPropertyAnimator until replaced, so later
     * animate() calls on this view that set no listener trigger it too.
     */
    public static void fadeOutTo(final View view, final int duration, final int endVisibility, final AnimationCallback callback) {
        view.setAlpha(1);
        ViewPropertyAnimator viewPropertyAnimator = view.animate();
        viewPropertyAnimator.cancel();
        viewPropertyAnimator.alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setVisibility(endVisibility);
                        if(callback!=null){
                            callback.onFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled fade-out still ends at alpha 0 with the requested
                        // visibility, but reports onCancelled instead of onFinished.
                        view.setVisibility(endVisibility);
                        view.setAlpha(0);
                        if(callback!=null){
                            callback.onCancelled();
                        }
                    }
                });
        if(duration!=DURATION_DEFAULT){
            viewPropertyAnimator.setDuration(duration);
        }
        viewPropertyAnimator.start();
    }

    public static void fadeIn(View view, final int duration) {
        fadeInWithDelay(view, duration, NO_DELAY, null);
    }

    /**
     * Moves by half the height, down for Gravity.BOTTOM and up for any other value: a 200 px view
     * goes to translationY 100 or -100. The view ends at alpha 0 with its visibility unchanged.
     */
    public static void slideOutAndFade(View view, int duration, int gravity) {
        ObjectAnimator translationAnim;
        if (gravity == Gravity.BOTTOM) {
            translationAnim = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight() / 2);
        } else {
            translationAnim = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight() / 2);
        }
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationAnim).with(fadeAnim);
        // AnimatorSet rejects a negative duration, so DURATION_DEFAULT has no special meaning
        // here.
        animSet.setDuration(duration);
        animSet.start();
    }

    /**
     * Mirror of slideOutAndFade: starts half a height away and ends at translation 0 and full
     * alpha; a view with height 0 only fades.
     */
    public static void slideInAndFade(View view, int duration, int gravity) {
        ObjectAnimator translationAnim;
        if (gravity == Gravity.BOTTOM) {
            translationAnim = ObjectAnimator.ofFloat(view, "translationY", view.getHeight() / 2, 0);
        } else {
            translationAnim = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() / 2, 0);
        }
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationAnim).with(fadeAnim);
        animSet.setDuration(duration);
        animSet.start();
    }

    public static void fadeInWithDelay(View view, int duration, int delay, final AnimationCallback callback) {
        view.setAlpha(0);
        ViewPropertyAnimator viewPropertyAnimator = view.animate();
        viewPropertyAnimator.cancel();
        // Alpha is already 0 here, and visibility is set to VISIBLE from onAnimationStart rather
        // than at once.
        viewPropertyAnimator.setStartDelay(delay);
        viewPropertyAnimator.alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled fade-in jumps to full alpha and reports onCancelled.
                        view.setAlpha(1);
                        if(callback!=null){
                            callback.onCancelled();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(callback!=null){
                            callback.onFinished();
                        }
                    }
                });
        if(duration!=DURATION_DEFAULT){
            viewPropertyAnimator.setDuration(duration);
        }
        viewPropertyAnimator.start();
    }

    /**
     * Both hooks are no-ops, so callers override only the one they need.
     */
    public static class AnimationCallback {
        public void onFinished() {
        }

        public void onCancelled() {
        }
    }

    /**
     * Tweens from the current size to the target over the default ValueAnimator duration; start
     * size and deltas are fixed at the call, e.g. width 100 to 300 is 200 at fraction 0.5.
     */
    public static void animateSize(View view, int endWidth, int endHeight){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        int startWidth = view.getWidth();
        int startHeight = view.getHeight();
        valueAnimator.addUpdateListener(SizeUpdateListener.create(view, endWidth - startWidth, startWidth, endHeight-startHeight, startHeight));
        valueAnimator.start();
    }

    /**
     * Applies one frame: each side is start plus fraction times delta, truncated to int and
     * written into the layout params, which must be non-null, then a layout pass is requested.
     */
    static void updateSize(View view, int dW, int startWidth, int dH, int startHeight,ValueAnimator animation){
        Float v = (Float) animation.getAnimatedValue();
        view.getLayoutParams().width = (int) (v * dW + startWidth);
        view.getLayoutParams().height = (int) (v * dH + startHeight);
        view.requestLayout();
    }

    /**
     * Returns null when the view is not attached to a window, so callers must check; the animator
     * is returned unstarted.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Animator createRevealAnimator(Context context, ViewGroup contentView, @ColorRes int colorId, int x, int y,boolean show) {
        if (!ViewCompat.isAttachedToWindow(contentView)) {
            return null;
        }
        // The diagonal reaches every corner from any point inside the view, e.g. 1080 by 1920
        // gives about 2202.9.
        float endRadius = (float) Math.hypot(contentView.getWidth(), contentView.getHeight());
        Animator creator;
        if(show){
            creator = ViewAnimationUtils.createCircularReveal(contentView, x, y, 0f, endRadius);
        }else {
            creator = ViewAnimationUtils.createCircularReveal(contentView, x, y, endRadius, 0f);
        }
        // Colour id 0 keeps the current background; otherwise the colour is applied at once,
        // before the animator runs.
        if(colorId != 0) {
            contentView.setBackgroundColor(ContextCompat.getColor(context,colorId));
        }
        creator.setDuration(500L);
        creator.setInterpolator(new AccelerateDecelerateInterpolator());
        return creator;
    }
}
