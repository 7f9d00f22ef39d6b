/*
 * Cancels the boss bar HUD's render at its start while NoBossBar is enabled, so no boss bar is
 * drawn.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.NoBossBar;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the boss bar while NoBossBar is enabled.
 */
@Mixin(class_337.class)
public class BossBarHudMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void onRender(class_332 context, CallbackInfo ci) {
        // Until the client mod and its module manager exist, render runs unchanged.
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        NoBossBar noBossBar = ClientMod.getInstance().getModuleManager().getModule(NoBossBar.class);
        if (noBossBar != null && noBossBar.isEnabled()) {
            ci.cancel();
        }
    }
}
