/*
 * Adjusts or suppresses the first-person fire overlay through the LowFire module, hooking
 * renderFireOverlay at its head. It either cancels the overlay outright or moves and shrinks the
 * matrices before the original drawing runs.
 */
package com.belmemex.mixin;

import com.belmemex.modules.impl.render.LowFire;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    
    @Inject(method = "renderFireOverlay", at = @At("HEAD"), cancellable = true)
    private static void onRenderFireOverlay(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        LowFire lowFire = LowFire.getInstance();
        
        if (lowFire == null || !lowFire.isEnabled()) return;
        
        // Removal takes priority; height and scale are not applied once the overlay is cancelled.
        if (lowFire.shouldRemoveFire()) {
            ci.cancel();
            return;
        }
        
        float height = lowFire.getFireHeight();
        float scale = lowFire.getFireScale();
        
        matrices.method_46416(0.0F, height, 0.0F);
        
        // Scales of 1 or more only get the height shift. A scale of 0.5 adds a further lift of 0.5
        // before shrinking.
        if (scale < 1.0F) {
            matrices.method_46416(0.0F, 1.0F - scale, 0.0F);
            matrices.method_22905(scale, scale, scale);
        }
    }
}
