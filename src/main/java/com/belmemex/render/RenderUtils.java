/*
 * Static 2D drawing helpers for GUI code: filled and outlined rectangles, gradients, edge shadows
 * and glows, circles, arcs, thick lines, text variants, progress bars, themed widgets and a
 * scissor box. Plain rectangles go through the context's method_25294 call. Gradients, circles,
 * arcs and lines instead set RenderSystem blending and shader state, push colored vertices
 * transformed by the context's current matrix into a fresh buffer, draw it, and turn blending off
 * again. Composite widgets layer calls in a fixed order (shadow or glow first, then the body, then
 * the border) and take their colors from the shared Theme instance.
 */
package com.belmemex.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix4f;

public class RenderUtils 
{
    /**
     * Captured once when the class loads; the text helpers read its field_1772 text renderer and
     * enableScissor reads its method_22683 object.
     */
    private static final class_310 mc = class_310.method_1551();
    
    // ==================== BASIC SHAPES ====================
    
    public static void drawRect(class_332 context, int x, int y, int width, int height, int color) 
    {
        // method_25294 takes two corners, so width and height become x + width and y + height; for
        // example (10, 20, 30, 5) passes corners (10,20) and (40,25).
        context.method_25294(x, y, x + width, y + height, color);
    }
    
    // The radius is ignored; a plain rectangle is drawn
    public static void drawRoundedRect(class_332 context, int x, int y, int width, int height, int radius, int color) 
    {
        drawRect(context, x, y, width, height, color);
    }
    
    private static void drawQuarterCircle(class_332 context, int centerX, int centerY, int radius, int quadrant, int color) 
    {
    }
    
    /**
     * Builds the outline from four drawRect strips of the given thickness laid inside the bounds,
     * and radius is not used. The strips overlap in a thickness-by-thickness square at each
     * corner, so translucent colors look denser there.
     */
    public static void drawRoundedRectOutline(class_332 context, int x, int y, int width, int height, int radius, int thickness, int color) 
    {
        // Top
        drawRect(context, x, y, width, thickness, color);
        // Bottom
        drawRect(context, x, y + height - thickness, width, thickness, color);
        // Left
        drawRect(context, x, y, thickness, height, color);
        // Right
        drawRect(context, x + width - thickness, y, thickness, height, color);
    }
    
    public static void drawGradientRect(class_332 context, int x, int y, int width, int height, int colorStart, int colorEnd, boolean horizontal) 
    {
        // horizontal selects the custom vertex path; the vertical case hands both colors to
        // method_25296 over the same two corners.
        if (horizontal) 
        {
            drawHorizontalGradient(context, x, y, width, height, colorStart, colorEnd);
        } 
        else 
        {
            context.method_25296(x, y, x + width, y + height, colorStart, colorEnd);
        }
    }
    
    private static void drawHorizontalGradient(class_332 context, int x, int y, int width, int height, int colorStart, int colorEnd) 
    {
        // Blend state and shader are set before the buffer is built, and blending is turned off
        // after the draw so later callers do not inherit it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        
        // Each channel is divided by 255f to give the 0..1 floats passed to method_22915.
        float a1 = ColorUtils.getAlpha(colorStart) / 255f;
        float r1 = ColorUtils.getRed(colorStart) / 255f;
        float g1 = ColorUtils.getGreen(colorStart) / 255f;
        float b1 = ColorUtils.getBlue(colorStart) / 255f;
        
        float a2 = ColorUtils.getAlpha(colorEnd) / 255f;
        float r2 = ColorUtils.getRed(colorEnd) / 255f;
        float g2 = ColorUtils.getGreen(colorEnd) / 255f;
        float b2 = ColorUtils.getBlue(colorEnd) / 255f;
        
        // The two left vertices carry the start color and the two right ones the end color, so the
        // color changes only along x. The order runs top-left, bottom-left, bottom-right,
        // top-right.
        buffer.method_22918(matrix, x, y, 0).method_22915(r1, g1, b1, a1);
        buffer.method_22918(matrix, x, y + height, 0).method_22915(r1, g1, b1, a1);
        buffer.method_22918(matrix, x + width, y + height, 0).method_22915(r2, g2, b2, a2);
        buffer.method_22918(matrix, x + width, y, 0).method_22915(r2, g2, b2, a2);
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }
    
    // ==================== SHADOWS ====================
    
    public static void drawShadow(class_332 context, int x, int y, int width, int height, int shadowSize, int color) 
    {
        int baseAlpha = ColorUtils.getAlpha(color);
        
        // Rings are drawn from the outermost (i = shadowSize) inward, so the inner, darker rings
        // are painted last. A shadowSize of zero or less skips the loop, so the division below
        // never sees zero.
        for (int i = shadowSize; i >= 1; i--) 
        {
            float progress = (float) i / shadowSize;
            // Alpha falls linearly to 0 at the outer ring and is then halved. For color 0xFF000000
            // with shadowSize 8, i = 8 gives 0, i = 4 gives 63 and i = 1 gives 111; the top and
            // left strips use a third of that (37 at i = 1).
            int alpha = (int) (baseAlpha * (1 - progress) * 0.5f);
            int shadowColor = ColorUtils.setAlpha(color, alpha);
            
            // Bottom shadow
            drawRect(context, x - i, y + height + i - 1, width + i * 2, 1, shadowColor);
            // Right shadow
            drawRect(context, x + width + i - 1, y - i, 1, height + i * 2, shadowColor);
            // Top shadow (lighter)
            drawRect(context, x - i, y - i, width + i * 2, 1, ColorUtils.setAlpha(color, alpha / 3));
            // Left shadow (lighter)
            drawRect(context, x - i, y - i, 1, height + i * 2, ColorUtils.setAlpha(color, alpha / 3));
        }
    }
    
    public static void drawGlow(class_332 context, int x, int y, int width, int height, int glowSize, int color) 
    {
        int baseAlpha = ColorUtils.getAlpha(color);
        
        // Uses the same ring loop as drawShadow, but without halving and with equal alpha on all
        // four sides. With GLOW's alpha of 64 and glowSize 4, rings i = 4, 3, 2, 1 get alpha 0,
        // 16, 32, 48.
        for (int i = glowSize; i >= 1; i--) 
        {
            float progress = (float) i / glowSize;
            int alpha = (int) (baseAlpha * (1 - progress));
            int glowColor = ColorUtils.setAlpha(color, alpha);
            
            // Draw glow on all sides
            drawRect(context, x - i, y - i, width + i * 2, 1, glowColor);
            drawRect(context, x - i, y + height + i - 1, width + i * 2, 1, glowColor);
            drawRect(context, x - i, y - i, 1, height + i * 2, glowColor);
            drawRect(context, x + width + i - 1, y - i, 1, height + i * 2, glowColor);
        }
    }
    
    /**
     * The shadow always uses opaque black as its base, whatever color is passed; for example,
     * shadowSize 4 gives its innermost ring alpha 95.
     */
    public static void drawRoundedRectWithShadow(class_332 context, int x, int y, int width, int height, int radius, int color, int shadowSize) 
    {
        // Draw shadow first
        drawShadow(context, x, y, width, height, shadowSize, 0xFF000000);
        // Draw rect on top
        drawRoundedRect(context, x, y, width, height, radius, color);
    }
    private static void drawCornerCircle(class_332 context, int centerX, int centerY, int radius, int color) 
    {
        if (radius <= 0) return;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        buffer.method_22918(matrix, centerX, centerY, 0).method_22915(r, g, b, a);
        
        int segments = Math.max(8, radius);
        for (int i = 0; i <= segments; i++) 
        {
            double angle = 2 * Math.PI * i / segments;
            float px = (float) (centerX + Math.cos(angle) * radius);
            float py = (float) (centerY + Math.sin(angle) * radius);
            buffer.method_22918(matrix, px, py, 0).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }

    // Draw filled quarter circle (for corners)
    public static void drawFilledQuarterCircle(class_332 context, int centerX, int centerY, int radius, int quadrant, int color) 
    {
        // A zero or negative radius returns before any render state is touched.
        if (radius <= 0) return;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        // The center is emitted first, followed by the rim points, all sharing one color.
        buffer.method_22918(matrix, centerX, centerY, 0).method_22915(r, g, b, a);
        
        // quadrant picks a 90-degree span starting at quadrant * 90 degrees. 0 covers 0 to 90
        // (points at +x and +y of the center), 1 covers 90 to 180, and so on; values outside 0..3
        // keep going around the circle.
        double startAngle = quadrant * Math.PI / 2;
        double endAngle = (quadrant + 1) * Math.PI / 2;
        
        // The number of rim points grows with radius but never drops below 8. The loop runs
        // segments + 1 times so both ends of the span are included; radius 12 gives 13 points.
        int segments = Math.max(8, radius);
        for (int i = 0; i <= segments; i++) 
        {
            double angle = startAngle + (endAngle - startAngle) * i / segments;
            float px = (float) (centerX + Math.cos(angle) * radius);
            float py = (float) (centerY + Math.sin(angle) * radius);
            buffer.method_22918(matrix, px, py, 0).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }

    // Draw filled circle
    public static void drawFilledCircle(class_332 context, int centerX, int centerY, int radius, int color) 
    {
        if (radius <= 0) return;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        buffer.method_22918(matrix, centerX, centerY, 0).method_22915(r, g, b, a);
        
        // Finer than the quarter circle: radius 5 gives 16 segments and radius 20 gives 40. The
        // final point, at i == segments, lands at 2π, on the same spot as the first rim point.
        int segments = Math.max(16, radius * 2);
        for (int i = 0; i <= segments; i++) 
        {
            double angle = 2 * Math.PI * i / segments;
            float px = (float) (centerX + Math.cos(angle) * radius);
            float py = (float) (centerY + Math.sin(angle) * radius);
            buffer.method_22918(matrix, px, py, 0).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }
    
    // Draw circle outline
    public static void drawCircleOutline(class_332 context, int centerX, int centerY, int radius, int thickness, int color) 
    {
        if (radius <= 0) return;
        // The full circle goes through drawArc as a 0..360 degree band, which gives 72 segments; a
        // thickness at or above radius makes the inner radius 0.
        drawArc(context, centerX, centerY, radius, 0, 360, thickness, color);
    }
    
    // Draw line/strip with thickness
    public static void drawLine(class_332 context, int x1, int y1, int x2, int y2, int thickness, int color) 
    {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        
        // Endpoints closer than one pixel have no usable direction, so a thickness-sized square is
        // drawn at (x1, y1) instead; this also avoids dividing by a zero length.
        if (length < 1) 
        {
            context.method_25294(x1, y1, x1 + thickness, y1 + thickness, color);
            return;
        }
        
        // (nx, ny) is the unit normal (-dy, dx) scaled to half the thickness. For (0,0) to (10,0)
        // with thickness 4 it is (0, 2), giving corners (0,2), (0,-2), (10,-2), (10,2).
        float nx = -dy / length * thickness / 2f;
        float ny = dx / length * thickness / 2f;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        // The quad walks out along one side of the line and back along the other, so the four
        // corners stay in order around its outline.
        buffer.method_22918(matrix, x1 + nx, y1 + ny, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1 - nx, y1 - ny, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2 - nx, y2 - ny, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2 + nx, y2 + ny, 0).method_22915(r, g, b, a);
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }
    
    // Draw arc (for circular indicators)
    public static void drawArc(class_332 context, int centerX, int centerY, int radius, 
                                int startAngle, int endAngle, int thickness, int color) 
    {
        if (radius <= 0) return;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27380, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        // Integer division gives one segment per 5 degrees, with a floor of 8: 0..360 gives 72 and
        // 0..30 gives 8. A reversed range (end below start) also gives 8 and steps backward.
        int segments = Math.max(8, (endAngle - startAngle) / 5);
        // A thickness at or beyond radius clamps the inner edge to the center instead of letting
        // it go negative.
        float innerRadius = Math.max(0, radius - thickness);
        
        for (int i = 0; i <= segments; i++) 
        {
            // The step is computed in int arithmetic before conversion, so angles are whole
            // degrees; 0..30 over 8 segments yields 0, 3, 7, 11, 15, 18, 22, 26, 30.
            double angle = Math.toRadians(startAngle + (endAngle - startAngle) * i / segments);
            
            // Outer vertex
            float outerX = (float) (centerX + Math.cos(angle) * radius);
            float outerY = (float) (centerY + Math.sin(angle) * radius);
            // Inner vertex
            float innerX = (float) (centerX + Math.cos(angle) * innerRadius);
            float innerY = (float) (centerY + Math.sin(angle) * innerRadius);
            // Each step emits an outer vertex and then an inner vertex at the same angle, so
            // consecutive pairs outline the band between the two radii.
            buffer.method_22918(matrix, outerX, outerY, 0).method_22915(r, g, b, a);
            buffer.method_22918(matrix, innerX, innerY, 0).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }
    
    // Draw filled arc (pie segment)
    public static void drawFilledArc(class_332 context, int centerX, int centerY, int radius, 
                                int startAngle, int endAngle, int color) 
    {
        if (radius <= 0) return;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);
        
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;
        
        // Center vertex
        buffer.method_22918(matrix, centerX, centerY, 0).method_22915(r, g, b, a);
        
        // One segment per 3 degrees, with a floor of 8, so a 90-degree slice gets 30 segments; as
        // in drawArc, the angle steps are truncated to whole degrees.
        int segments = Math.max(8, (endAngle - startAngle) / 3);
        
        for (int i = 0; i <= segments; i++) 
        {
            double angle = Math.toRadians(startAngle + (endAngle - startAngle) * i / segments);
            float px = (float) (centerX + Math.cos(angle) * radius);
            float py = (float) (centerY + Math.sin(angle) * radius);
            buffer.method_22918(matrix, px, py, 0).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }

    // ==================== TEXT ====================
    
    public static void drawTextWithShadow(class_332 context, String text, int x, int y, int color) 
    {
        // Uses the shared text renderer field_1772 and passes true as the final argument.
        context.method_51433(mc.field_1772, text, x, y, color, true);
    }
    
    public static void drawCenteredText(class_332 context, String text, int x, int y, int color) 
    {
        // method_1727 supplies the text width, and half of it (rounded down by int division) is
        // subtracted so that x marks the middle; width 41 at x = 100 starts the text at 80.
        int width = mc.field_1772.method_1727(text);
        context.method_51433(mc.field_1772, text, x - width / 2, y, color, true);
    }
    
    public static void drawTextWithOutline(class_332 context, String text, int x, int y, int textColor, int outlineColor) 
    {
        // Four copies are drawn one pixel left, right, up and down in outlineColor, and the main
        // text comes last so its color stays on top. Every call passes false as the last argument,
        // unlike drawTextWithShadow.
        class_327 textRenderer = mc.field_1772;
        
        // Draw outline
        context.method_51433(textRenderer, text, x - 1, y, outlineColor, false);
        context.method_51433(textRenderer, text, x + 1, y, outlineColor, false);
        context.method_51433(textRenderer, text, x, y - 1, outlineColor, false);
        context.method_51433(textRenderer, text, x, y + 1, outlineColor, false);
        
        // Draw main text
        context.method_51433(textRenderer, text, x, y, textColor, false);
    }
    
    public static void drawScaledText(class_332 context, String text, int x, int y, float scale, int color) 
    {
        // method_22903 and method_22909 bracket the offset (x, y, 0) and the factor (scale, scale,
        // 1), and must stay paired. The offset is applied before the factor, so text drawn at 0,0
        // ends up at (x, y) with only its size multiplied by scale.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_51433(mc.field_1772, text, 0, 0, color, true);
        context.method_51448().method_22909();
    }
    
    // ==================== PROGRESS BARS ====================
    
    public static void drawProgressBar(class_332 context, int x, int y, int width, int height, float progress, int backgroundColor, int fillColor) 
    {
        drawRect(context, x, y, width, height, backgroundColor);
        // progress is clamped to 0..1 and the product is truncated: with width 100, progress 0.456
        // fills 45 pixels, 1.5 fills 100 and a negative value fills 0.
        int fillWidth = (int) (width * Math.max(0, Math.min(1, progress)));
        drawRect(context, x, y, fillWidth, height, fillColor);
    }
    
    public static void drawRoundedProgressBar(class_332 context, int x, int y, int width, int height, int radius, float progress, int backgroundColor, int fillColor) 
    {
        drawRoundedRect(context, x, y, width, height, radius, backgroundColor);
        int fillWidth = (int) (width * Math.max(0, Math.min(1, progress)));
        // Fills wider than twice the radius go through drawRoundedRect, narrower positive ones
        // through drawRect, and a zero fill draws nothing. With radius 4 and width 100, progress
        // 0.05 gives 5 pixels and takes the drawRect branch.
        if (fillWidth > radius * 2) 
        {
            drawRoundedRect(context, x, y, fillWidth, height, radius, fillColor);
        } else if (fillWidth > 0) 
        {
            drawRect(context, x, y, fillWidth, height, fillColor);
        }
    }
    
    // ==================== COMPONENTS ====================
    
    public static void drawPanel(class_332 context, int x, int y, int width, int height, int radius) 
    {
        // Layers an 8-pixel shadow in theme.SHADOW, then the SURFACE body, then a 1-pixel BORDER
        // outline, each drawn over the previous one.
        Theme theme = Theme.get();
        drawShadow(context, x, y, width, height, 8, theme.SHADOW);
        drawRoundedRect(context, x, y, width, height, radius, theme.SURFACE);
        drawRoundedRectOutline(context, x, y, width, height, radius, 1, theme.BORDER);
    }
    
    public static void drawButton(class_332 context, int x, int y, int width, int height, int radius, boolean hovered, boolean active) 
    {
        Theme theme = Theme.get();
        // active takes precedence over hovered when choosing the body color. Hovering also adds a
        // 4-pixel glow, drawn first, and switches the border to BORDER_ACCENT.
        int color = active ? theme.BUTTON_ACTIVE : (hovered ? theme.BUTTON_HOVER : theme.BUTTON);
        
        if (hovered) 
        {
            drawGlow(context, x, y, width, height, 4, theme.GLOW);
        }
        
        drawRoundedRect(context, x, y, width, height, radius, color);
        drawRoundedRectOutline(context, x, y, width, height, radius, 1, hovered ? theme.BORDER_ACCENT : theme.BORDER);
    }
    
    public static void drawToggle(class_332 context, int x, int y, boolean enabled, float animProgress) 
    {
        Theme theme = Theme.get();
        // The size is fixed at 36 by 18, so radius is 9.
        int width = 36;
        int height = 18;
        int radius = height / 2;
        
        // Background
        int bgColor = ColorUtils.interpolate(theme.SURFACE_LIGHT, theme.ACCENT_DARK, animProgress);
        // bgColor comes from ColorUtils.interpolate between SURFACE_LIGHT and ACCENT_DARK with
        // animProgress as the factor, so the track color follows the animation rather than
        // enabled.
        drawRoundedRect(context, x, y, width, height, radius, bgColor);
        
        // Thumb
        int thumbX = x + 2 + (int) ((width - height) * animProgress);
        // The thumb travels width - height = 18 pixels: animProgress 0 puts its center at x + 9
        // and 1 puts it at x + 27. With radius - 3 = 6, the thumb spans x + 3..x + 15 or x + 21..x
        // + 33, inside the 36-pixel track; enabled only picks the thumb color.
        int thumbColor = enabled ? theme.TEXT : theme.TEXT_SECONDARY;
        drawFilledCircle(context, thumbX + radius - 2, y + radius, radius - 3, thumbColor);
    }
    
    // ==================== SCISSOR ====================
    
    public static void enableScissor(int x, int y, int width, int height) 
    {
        // Converts GUI coordinates for RenderSystem.enableScissor: x, width and height are
        // multiplied by method_4495, and y is flipped by first subtracting y + height from
        // method_4502. For example, scale 2, method_4502 240, y 10 and height 50 give (240 - 10 -
        // 50) * 2 = 360.
        double scale = mc.method_22683().method_4495();
        int scaledX = (int) (x * scale);
        int scaledY = (int) ((mc.method_22683().method_4502() - y - height) * scale);
        int scaledWidth = (int) (width * scale);
        int scaledHeight = (int) (height * scale);
        RenderSystem.enableScissor(scaledX, scaledY, scaledWidth, scaledHeight);
    }
    
    public static void disableScissor() 
    {
        // Pairs with enableScissor; call it after the clipped drawing so that later draws are not
        // clipped.
        RenderSystem.disableScissor();
    }
}
