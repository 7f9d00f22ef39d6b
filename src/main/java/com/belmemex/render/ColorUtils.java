package com.belmemex.render;

import java.awt.Color;

/**
 * Helpers for colors packed as ARGB ints (alpha in the top byte).
 */
public class ColorUtils {

    /**
     * Length of one full rainbow cycle, in milliseconds.
     */
    private static final long RAINBOW_CYCLE_MS = 3000L;

    /**
     * Replaces the alpha with a value 0-255 (clamped), keeping the RGB.
     */
    public static int setAlpha(int color, int alpha) {
        alpha = Math.max(0, Math.min(255, alpha));
        return (alpha << 24) | (color & 0xFFFFFF);
    }

    /**
     * Same as setAlpha(int, int) with the alpha as a fraction 0-1, e.g. 0.5f gives 127.
     */
    public static int setAlpha(int color, float alpha) {
        return setAlpha(color, (int) (alpha * 255));
    }

    public static int getAlpha(int color) {
        return (color >>> 24) & 0xFF;
    }

    public static int getRed(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int getGreen(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int getBlue(int color) {
        return color & 0xFF;
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Blends every channel, alpha included, from a (t = 0) to b (t = 1); t outside 0-1 is
     * clamped, so an overshooting easing never wraps a channel.
     */
    public static int interpolate(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        return argb(
            (int) (getAlpha(a) + (getAlpha(b) - getAlpha(a)) * t),
            (int) (getRed(a) + (getRed(b) - getRed(a)) * t),
            (int) (getGreen(a) + (getGreen(b) - getGreen(a)) * t),
            (int) (getBlue(a) + (getBlue(b) - getBlue(a)) * t));
    }

    /**
     * Moves each RGB channel the given fraction of the way to white; alpha is kept.
     */
    public static int lighter(int color, float factor) {
        return interpolate(color, color | 0xFFFFFF, factor);
    }

    /**
     * Moves each RGB channel the given fraction of the way to black; alpha is kept.
     */
    public static int darker(int color, float factor) {
        return interpolate(color, color & 0xFF000000, factor);
    }

    /**
     * Opaque fully saturated color whose hue cycles with the clock; the offset (in cycles) shifts
     * the hue, so 0.5f is the opposite color of 0f at the same moment.
     */
    public static int rainbow(float offset) {
        float hue = (System.currentTimeMillis() % RAINBOW_CYCLE_MS) / (float) RAINBOW_CYCLE_MS + offset;
        return hsbToRgb(hue, 1f, 1f);
    }

    /**
     * Hue, saturation and brightness of the RGB part, each 0-1.
     */
    public static float[] rgbToHsb(int color) {
        return Color.RGBtoHSB(getRed(color), getGreen(color), getBlue(color), null);
    }

    /**
     * Opaque ARGB color; only the fractional part of the hue counts.
     */
    public static int hsbToRgb(float hue, float saturation, float brightness) {
        return Color.HSBtoRGB(hue, saturation, brightness);
    }
}
