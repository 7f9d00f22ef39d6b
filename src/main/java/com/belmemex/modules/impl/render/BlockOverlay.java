/*
 * Fills the block at the crosshair hit with a translucent colour. render checks the hit, builds a
 * unit cube at that position in camera-relative coordinates, and submits all six faces in one
 * batch with blending on. The colour comes from one ARGB setting split into float channels.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.ColorUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10142;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3965;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * BlockOverlay - Rellena el bloque al que se apunta con un color semitransparente
 */
public class BlockOverlay extends Module {

    /**
     * The default alpha is 0x40, about 0.25, so the block stays visible through the fill.
     */
    private final ColorSetting fillColor = register(new ColorSetting("fill_color", "", 0x4000D9FF));

    public BlockOverlay() {
        super("BlockOverlay", "Resalta el bloque al que miras", Category.RENDER);
    }

    /**
     * Called by WorldRendererMixin while the block outline is drawn. The matrices are the world
     * ones, so the box is placed relative to the camera.
     */
    public void render(class_4587 matrices, float tickDelta) {
        // Draws only when the crosshair target is a class_3965 whose type is
        // class_239.class_240.field_1332; any other target leaves the frame untouched.
        if (!(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;

        class_2338 pos = hit.method_17777();
        class_243 camera = mc.field_1773.method_19418().method_19326();

        // The subtraction is done in double before the cast, so large world coordinates keep their
        // precision. For example, block x 10 with the camera at x 9.5 gives x1 = 0.5 and x2 = 1.5.
        float x1 = (float) (pos.method_10263() - camera.field_1352);
        float y1 = (float) (pos.method_10264() - camera.field_1351);
        float z1 = (float) (pos.method_10260() - camera.field_1350);
        float x2 = x1 + 1;
        float y2 = y1 + 1;
        float z2 = z1 + 1;

        int color = fillColor.getValue();
        // Channels are unpacked from the ARGB int and scaled to 0-1 for the float colour calls, so
        // alpha 0x40 becomes 64 / 255 ≈ 0.25.
        float a = ColorUtils.getAlpha(color) / 255f;
        float r = ColorUtils.getRed(color) / 255f;
        float g = ColorUtils.getGreen(color) / 255f;
        float b = ColorUtils.getBlue(color) / 255f;

        // Blending must be on before the draw or the alpha has no effect and the fill is opaque;
        // it is switched off again after submission.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_10142.field_53876);

        Matrix4f matrix = matrices.method_23760().method_23761();
        // Each face below adds four vertices, 24 in all, in the mode and vertex format given here.
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);

        // Bottom
        buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y1, z2).method_22915(r, g, b, a);
        // Top
        buffer.method_22918(matrix, x1, y2, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z1).method_22915(r, g, b, a);
        // North (-z)
        buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y2, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y1, z1).method_22915(r, g, b, a);
        // South (+z)
        buffer.method_22918(matrix, x1, y1, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(r, g, b, a);
        // West (-x)
        buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y1, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1, y2, z1).method_22915(r, g, b, a);
        // East (+x)
        buffer.method_22918(matrix, x2, y1, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(r, g, b, a);

        // All 24 vertices go out in a single draw after the last face is added.
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
    }
}
