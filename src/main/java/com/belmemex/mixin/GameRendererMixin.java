/*
 * Cancels tiltViewWhenHurt at its start when NoHurtCam.shouldDisableShake is true, so the view
 * matrices get no hurt tilt. In every other case the tilt applies as usual.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.NoHurtCam;

import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Removes the camera shake on damage while NoHurtCam says so.
 */
@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "tiltViewWhenHurt", at = @At("HEAD"), cancellable = true)
    private void onTiltViewWhenHurt(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // With no client mod or module manager yet, nothing decides, so the vanilla tilt is kept.
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        NoHurtCam noHurtCam = ClientMod.getInstance().getModuleManager().getModule(NoHurtCam.class);
        if (noHurtCam != null && noHurtCam.shouldDisableShake()) {
            ci.cancel();
        }
    }
}
