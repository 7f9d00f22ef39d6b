/*
 * Replaces the client world's time of day. At the start of getTimeOfDay it returns TimeChanger's
 * world time whenever shouldChangeTime is true; otherwise the original method runs.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.TimeChanger;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns the TimeChanger time as the client world's time of day while the module is enabled.
 */
@Mixin(class_638.class_5271.class)
public class ClientWorldPropertiesMixin {

    @Inject(method = "getTimeOfDay", at = @At("HEAD"), cancellable = true)
    private void onGetTimeOfDay(CallbackInfoReturnable<Long> cir) {
        // Before the client mod and module manager exist, the real time is returned.
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        TimeChanger timeChanger = ClientMod.getInstance().getModuleManager().getModule(TimeChanger.class);
        if (timeChanger != null && timeChanger.shouldChangeTime()) {
            // Setting a return value on this cancellable HEAD injection skips the original body
            // entirely.
            cir.setReturnValue(timeChanger.getWorldTime());
        }
    }
}
