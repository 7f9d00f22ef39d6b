/*
 * Lets the BlockOverlay module draw whenever the world renderer draws a block outline. The hook
 * sits at the head of drawBlockOutline and never cancels, so the original outline is still drawn
 * after it. The module is looked up through ModuleManager.getInstance() each time.
 */
package com.belmemex.mixin;

import com.belmemex.core.ModuleManager;
import com.belmemex.modules.impl.render.BlockOverlay;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin que dibuja el BlockOverlay al dibujar el outline de bloques
 */
@Mixin(class_761.class)
public class WorldRendererMixin {
    
    @Inject(method = "drawBlockOutline", at = @At("HEAD"))
    private void onDrawBlockOutline(class_4587 matrices, class_4588 vertexConsumer, 
                                    class_1297 entity, double cameraX, double cameraY, double cameraZ,
                                    class_2338 pos, class_2680 state, int color, 
                                    CallbackInfo ci) {
        BlockOverlay blockOverlay = ModuleManager.getInstance().getModule(BlockOverlay.class);
        if (blockOverlay != null && blockOverlay.isEnabled()) {
            // Only matrices and a float read fresh from the client are passed on; the targeted
            // position, block state, colour and camera offsets are not given to render.
            blockOverlay.render(matrices, class_310.method_1551().method_61966().method_60637(true));
        }
    }
}
