/*
 * Static text helpers over the client's font: they measure strings, draw them plain, shadowed,
 * centred, right-aligned, scaled, outlined, glowing or coloured per character, and shorten or wrap
 * strings to a pixel width. Every method reaches the font through getFont, so measuring and
 * drawing use the same font. Float positions are cast to int before drawing, which drops the
 * fraction; drawScaled instead passes them to a matrix translation.
 */
package com.belmemex.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class FontUtils {
    
    /**
     * Captured once when the class initialises; getFont reads the font field from it on every
     * call.
     */
    private static final class_310 mc = class_310.method_1551();
    
    public static class_327 getFont() {
        return mc.field_1772;
    }
    
    public static int getWidth(String text) {
        return getFont().method_1727(text);
    }
    
    public static int getHeight() {
        // Line height of the font in pixels.
        return getFont().field_2000;
    }
    
    public static void draw(class_332 context, String text, float x, float y, int color) {
        // The final false turns the shadow off; drawWithShadow differs only by passing true.
        context.method_51433(getFont(), text, (int) x, (int) y, color, false);
    }
    
    public static void drawWithShadow(class_332 context, String text, float x, float y, int color) {
        context.method_51433(getFont(), text, (int) x, (int) y, color, true);
    }
    
    public static void drawCentered(class_332 context, String text, float x, float y, int color) {
        int width = getWidth(text);
        // Shifts left by half the measured width: text 40 px wide at x=100 starts at 80.
        drawWithShadow(context, text, x - width / 2f, y, color);
    }
    
    public static void drawRight(class_332 context, String text, float x, float y, int color) {
        int width = getWidth(text);
        // The text ends at x: text 40 px wide at x=100 spans 60 to 100.
        drawWithShadow(context, text, x - width, y, color);
    }
    
    public static void drawScaled(class_332 context, String text, float x, float y, float scale, int color) {
        // Push, translate, then scale, so text drawn at 0,0 lands at (x,y) and grows by scale; the
        // pop restores the matrix so later drawing is unaffected.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);
        
        context.method_51433(getFont(), text, 0, 0, color, true);
        
        context.method_51448().method_22909();
    }
    
    public static void drawScaledCentered(class_332 context, String text, float x, float y, float scale, int color) {
        // The width is multiplied by scale because the drawn text grows: 40 px at scale 1.5 is 60
        // px, so it starts 30 px left of x.
        float width = getWidth(text) * scale;
        drawScaled(context, text, x - width / 2f, y, scale, color);
    }
    
    public static void drawWithOutline(class_332 context, String text, float x, float y, int textColor, int outlineColor) {
        int ix = (int) x;
        int iy = (int) y;
        
        class_327 font = getFont();
        
        // Contorno: el texto desplazado un píxel en cada dirección
        context.method_51433(font, text, ix - 1, iy, outlineColor, false);
        // Only the four straight neighbours are drawn, not the diagonals.
        context.method_51433(font, text, ix + 1, iy, outlineColor, false);
        context.method_51433(font, text, ix, iy - 1, outlineColor, false);
        context.method_51433(font, text, ix, iy + 1, outlineColor, false);
        
        // Drawn last so the main text sits over the four offset copies.
        context.method_51433(font, text, ix, iy, textColor, false);
    }
    
    public static void drawWithGlow(class_332 context, String text, float x, float y, int textColor, int glowColor) {
        int ix = (int) x;
        int iy = (int) y;
        
        class_327 font = getFont();
        
        // The glow colour after ColorUtils.setAlpha with 0.3 is used for every glow copy.
        int glowAlpha = ColorUtils.setAlpha(glowColor, 0.3f);
        
        // Brillo: copias semitransparentes sin sombra alrededor del texto
        for (int ox = -2; ox <= 2; ox++) {
            for (int oy = -2; oy <= 2; oy++) {
                // Skips only the centre, leaving 24 copies that fill a 5 by 5 pixel square around
                // the text.
                if (ox != 0 || oy != 0) {
                    context.method_51433(font, text, ix + ox, iy + oy, glowAlpha, false);
                }
            }
        }
        
        // Drawn after the glow, with shadow, so it stays on top.
        context.method_51433(font, text, ix, iy, textColor, true);
    }
    
    public static void drawRainbow(class_332 context, String text, float x, float y, float offset) {
        float charOffset = offset;
        for (int i = 0; i < text.length(); i++) {
            // Each character is drawn on its own so it can get its own colour.
            String c = String.valueOf(text.charAt(i));
            int color = ColorUtils.rainbow(charOffset);
            context.method_51433(getFont(), c, (int) x, (int) y, color, true);
            // Moves x by the width of this character alone before the next one is drawn.
            x += getFont().method_1727(c);
            // Each character's rainbow offset is 0.05 above the previous one.
            charOffset += 0.05f;
        }
    }
    
    public static void drawGradient(class_332 context, String text, float x, float y, int startColor, int endColor) {
        float totalWidth = getWidth(text);
        float currentX = x;
        
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            // Progress is this character's distance from the start over the full width: at 10 px
            // into a 30 px string it is 0.333; a zero width gives 0.
            float progress = totalWidth > 0 ? (currentX - x) / totalWidth : 0.0f;
            int color = ColorUtils.interpolate(startColor, endColor, progress);
            context.method_51433(getFont(), c, (int) currentX, (int) y, color, true);
            currentX += getFont().method_1727(c);
        }
    }
    
    public static String trimToWidth(String text, int maxWidth) {
        // Text that already fits comes back unchanged, with no ellipsis.
        if (getWidth(text) <= maxWidth) return text;
        
        String ellipsis = "...";
        int ellipsisWidth = getWidth(ellipsis);
        
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Greedy: stops at the first character whose addition plus the ellipsis would pass
            // maxWidth; if even "..." is too wide, the result is "..." alone.
            if (getWidth(sb.toString() + c) + ellipsisWidth > maxWidth) {
                break;
            }
            sb.append(c);
        }
        
        return sb + ellipsis;
    }
    
    public static String[] wrapText(String text, int maxWidth) {
        // Text that fits, including an empty string, comes back as a one-element array.
        if (getWidth(text) <= maxWidth) {
            return new String[]{text};
        }
        
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            // Words are joined with single spaces while the joined line still fits.
            String testLine = currentLine.isEmpty() ? word : currentLine + " " + word;
            if (getWidth(testLine) <= maxWidth) {
                currentLine = new StringBuilder(testLine);
            } else {
                if (!currentLine.isEmpty()) {
                    lines.add(currentLine.toString());
                }
                // A word that is wider than maxWidth is kept whole on its own line, not split.
                currentLine = new StringBuilder(word);
            }
        }
        
        // Flushes the last line, which the loop never adds.
        if (!currentLine.isEmpty()) {
            lines.add(currentLine.toString());
        }
        
        return lines.toArray(new String[0]);
    }
}
