/*
 * Replaces the entity hitbox drawing with custom-coloured lines when the HitboxEditor module is
 * enabled and its custom colour option is on. The hook cancels renderHitbox at its head and draws
 * its own geometry instead: either the full box outline or only its corners. It can then add a
 * thin eye-height slab and a line along the look direction. Every segment goes through drawLine,
 * which writes exactly two vertices per segment into the supplied consumer. All coordinates are
 * relative to the entity, because the bounding box is shifted back by the entity's own
 * coordinates.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.HitboxEditor;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class HitboxMixin {

    /**
     * cancellable = true lets the hook suppress the original drawing entirely rather than only
     * adding to it.
     */
    @Inject(method = "renderHitbox", at = @At("HEAD"), cancellable = true)
    private static void onRenderHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity,
                                      float tickDelta, float red, float green, float blue,
                                      CallbackInfo ci) {

        HitboxEditor hitboxEditor = ClientMod.getInstance().getModuleManager().getModule(HitboxEditor.class);

        // When any check fails the hook returns without cancelling, so the original hitbox
        // rendering runs unchanged.
        if (hitboxEditor == null || !hitboxEditor.isEnabled() || !hitboxEditor.useCustomColor()) {
            return;
        }

        // Cancelling before drawing keeps the original outline from being drawn alongside the
        // custom one.
        ci.cancel();

        float r = hitboxEditor.getRed();
        float g = hitboxEditor.getGreen();
        float b = hitboxEditor.getBlue();
        float a = hitboxEditor.getAlpha();

        // Offsetting by the negated x, y and z of the entity makes the box entity-relative; for
        // example, an entity at x = 100 with a box minX of 99.7 gives minX = -0.3.
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());

        String style = hitboxEditor.getStyle();

        // Both matrices come from the current entry of matrices, so the drawn lines follow
        // whatever transforms the caller already applied.
        Matrix4f posMatrix = matrices.method_23760().method_23761();
        Matrix3f normalMatrix = matrices.method_23760().method_23762();

        // Any style other than "corners" falls back to the full box outline.
        if (style.equals("corners")) {
            renderCorners(vertices, posMatrix, normalMatrix, box, r, g, b, a);
        } else {
            renderBox(vertices, posMatrix, normalMatrix, box, r, g, b, a);
        }

        if (hitboxEditor.shouldShowEyeHeight()) {
            // The eye box is 0.02 tall and spans the full X and Z extent of the hitbox; an eye
            // height of 1.62 gives a slab from 1.61 to 1.63. Its alpha is fixed at 1.0 and ignores
            // getAlpha.
            double eyeHeight = entity.method_5751();
            class_238 eyeBox = new class_238(
                box.field_1323, eyeHeight - 0.01,
                box.field_1321, box.field_1320, eyeHeight + 0.01, box.field_1324
            );
            renderBox(vertices, posMatrix, normalMatrix, eyeBox, hitboxEditor.getEyeRed(), hitboxEditor.getEyeGreen(), hitboxEditor.getEyeBlue(), 1.0f);
        }

        if (hitboxEditor.shouldShowEyeLine()) {
            class_243 rotationVec = entity.method_5828(tickDelta);
            // The line starts at (0, eyeHeight, 0) and ends at the rotation vector scaled by 2 and
            // raised by the eye height; with vector (0, 0, 1) and eye height 1.62 it ends at (0,
            // 1.62, 2).
            float eyeHeight = entity.method_5751();
            float lineLength = 2.0f;

            float er = hitboxEditor.getEyeRed();
            float eg = hitboxEditor.getEyeGreen();
            float eb = hitboxEditor.getEyeBlue();

            float endX = (float)(rotationVec.field_1352 * lineLength);
            float endY = (float)(eyeHeight + rotationVec.field_1351 * lineLength);
            float endZ = (float)(rotationVec.field_1350 * lineLength);

            drawLine(vertices, posMatrix, normalMatrix, 0, eyeHeight, 0, endX, endY, endZ, er, eg, eb, 1.0f);
        }
    }
    
    /**
     * Draws the 12 edges of the box: four around the bottom face at minY, four around the top face
     * at maxY, then four vertical edges joining matching corners. Each face is walked corner to
     * corner, so every edge starts where the previous one ended.
     */
    private static void renderBox(class_4588 vertices, Matrix4f posMatrix, 
                                 Matrix3f normalMatrix, class_238 box, 
                                 float r, float g, float b, float a) {
        
        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;

        drawLine(vertices, posMatrix, normalMatrix, minX, minY, minZ, maxX, minY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, maxZ, minX, minY, minZ, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, minX, minY, minZ, minX, maxY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, a);
    }
    
    /**
     * Draws three strokes from each of the 8 corners, one along each axis, giving 24 segments. At
     * a max coordinate the stroke subtracts cornerSize and at a min coordinate it adds it, so
     * strokes point into the box.
     */
    private static void renderCorners(class_4588 vertices, Matrix4f posMatrix, 
                                     Matrix3f normalMatrix, class_238 box, 
                                     float r, float g, float b, float a) {
        
        // cornerSize is an absolute length, not a fraction of the box. On a box 0.4 wide, strokes
        // from opposite corners overlap by 0.1; on one narrower than 0.25 they reach past the far
        // side.
        float cornerSize = 0.25f;
        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;

        drawLine(vertices, posMatrix, normalMatrix, minX, minY, minZ, minX + cornerSize, minY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, minZ, minX, minY + cornerSize, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, minZ, minX, minY, minZ + cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, minZ, maxX - cornerSize, minY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, minZ, maxX, minY + cornerSize, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, minZ, maxX, minY, minZ + cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, minX, minY, maxZ, minX + cornerSize, minY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, maxZ, minX, minY + cornerSize, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, minY, maxZ, minX, minY, maxZ - cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, maxZ, maxX - cornerSize, minY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, maxZ, maxX, minY + cornerSize, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, minY, maxZ, maxX, minY, maxZ - cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, minZ, minX + cornerSize, maxY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, minZ, minX, maxY - cornerSize, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, minZ, minX, maxY, minZ + cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, minZ, maxX - cornerSize, maxY, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, minZ, maxX, maxY - cornerSize, minZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, minZ, maxX, maxY, minZ + cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, maxZ, minX + cornerSize, maxY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, maxZ, minX, maxY - cornerSize, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, minX, maxY, maxZ, minX, maxY, maxZ - cornerSize, r, g, b, a);

        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, maxZ, maxX - cornerSize, maxY, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, maxZ, maxX, maxY - cornerSize, maxZ, r, g, b, a);
        drawLine(vertices, posMatrix, normalMatrix, maxX, maxY, maxZ, maxX, maxY, maxZ - cornerSize, r, g, b, a);
    }
    
    /**
     * Emits both endpoints with the same colour and uses the normalized direction as the normal of
     * each; the segment (0,0,0)-(3,4,0) has length 5 and normal (0.6, 0.8, 0).
     */
    private static void drawLine(class_4588 vertices, Matrix4f posMatrix, 
                                Matrix3f normalMatrix,
                                float x1, float y1, float z1,
                                float x2, float y2, float z2,
                                float r, float g, float b, float a) {
        
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        
        // A zero-length segment, where both endpoints coincide, skips the division to avoid
        // dividing by zero and keeps the normal (0, 0, 0).
        if (length > 0) {
            dx /= length;
            dy /= length;
            dz /= length;
        }
        
        // Only posMatrix transforms the positions; the normal is written exactly as computed
        // above.
        vertices.method_22918(posMatrix, x1, y1, z1)
                .method_22915(r, g, b, a)
                .method_22914(dx, dy, dz);
        
        vertices.method_22918(posMatrix, x2, y2, z2)
                .method_22915(r, g, b, a)
                .method_22914(dx, dy, dz);
    }
}
