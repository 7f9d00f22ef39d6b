package com.belmemex.render;

/**
 * Time-based and per-frame animations for the GUI.
 */
public class AnimationUtils {

    /**
     * Maps a linear progress 0-1 to an eased progress.
     */
    @FunctionalInterface
    public interface Easing {
        float apply(float progress);
    }

    public static float easeOutCubic(float t) {
        float inv = 1f - t;
        return 1f - inv * inv * inv;
    }

    /**
     * Overshoots the target slightly before settling, so values can go a little past 1.
     */
    public static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        float u = t - 1f;
        return 1f + c3 * u * u * u + c1 * u * u;
    }

    /**
     * Goes from the value at the moment of animateTo to the target over a fixed duration, by the
     * clock. Linear until an easing is set.
     */
    public static class Animation {
        private final long duration;
        private Easing easing = t -> t;
        private float from;
        private float target;
        private long startTime;

        public Animation(float start, long durationMs) {
            this.duration = durationMs;
            reset(start);
        }

        public void setEasing(Easing easing) {
            this.easing = easing;
        }

        /**
         * Jumps to the value with no animation.
         */
        public void reset(float value) {
            this.from = value;
            this.target = value;
            this.startTime = 0L;
        }

        /**
         * Asking again for the current target does not restart the animation, so callers may
         * call this every frame.
         */
        public void animateTo(float newTarget) {
            if (newTarget == target) return;
            this.from = get();
            this.target = newTarget;
            this.startTime = System.currentTimeMillis();
        }

        public float get() {
            float progress = duration <= 0 ? 1f : (System.currentTimeMillis() - startTime) / (float) duration;
            if (progress >= 1f) return target;
            return from + (target - from) * easing.apply(Math.max(0f, progress));
        }
    }

    /**
     * Moves a fraction speed of the remaining distance toward the target on every get().
     */
    public static class SmoothValue {
        private final float speed;
        private float value;
        private float target;

        public SmoothValue(float value) {
            this(value, 0.15f);
        }

        public SmoothValue(float value, float speed) {
            this.value = value;
            this.target = value;
            this.speed = speed;
        }

        public void setTarget(float target) {
            this.target = target;
        }

        public float getTarget() {
            return target;
        }

        public float get() {
            value += (target - value) * speed;
            // Snap once close enough, so the value actually arrives.
            if (Math.abs(target - value) < 0.001f) value = target;
            return value;
        }

        /**
         * Sets value and target at once, with no smoothing.
         */
        public void forceSet(float value) {
            this.value = value;
            this.target = value;
        }
    }
}
