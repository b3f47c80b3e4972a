/*
 * Builds a new Animation for an AnimationType. Every type gets the same 300 ms duration and an
 * accelerating interpolator. Fill-after is set, so the view stays drawn at the last frame, scale
 * 0, until something else changes it.
 */
package cn.ixvinix.zgpx.tools;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Ready-made view animations.
 */
public class AnimationHelper {

    public enum AnimationType {
        /** Shrinks the view to nothing around its centre. */
        ScaleDownAnimation
    }

    private static final long DURATION = 300;

    public static Animation createAnimation(AnimationType type) {
        Animation animation;
        switch (type) {
            case ScaleDownAnimation:
            // The default branch shares the scale-down case, so animation is always assigned
            // before it is configured below.
            default:
                animation = new ScaleAnimation(1f, 0f, 1f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
        }
        animation.setDuration(DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
}
