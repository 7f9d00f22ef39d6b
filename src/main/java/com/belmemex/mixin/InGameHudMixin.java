/*
 * Cancels the HUD's renderCrosshair at its start whenever Crosshair.shouldHideVanillaCrosshair is
 * true, so the vanilla crosshair is not drawn. Otherwise it draws as usual.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.Crosshair;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the vanilla crosshair while the Crosshair module draws its own through the HUD.
 */
@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Returning without cancelling keeps the vanilla crosshair while the client mod or module
        // manager is not yet set up.
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        Crosshair crosshair = ClientMod.getInstance().getModuleManager().getModule(Crosshair.class);
        if (crosshair != null && crosshair.shouldHideVanillaCrosshair()) {
            ci.cancel();
        }
    }
}
