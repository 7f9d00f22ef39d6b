package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.ViewModel;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Speeds up or slows down the client player's hand swing by the ViewModel swing speed.
 */
@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "getHandSwingDuration", at = @At("RETURN"), cancellable = true)
    private void onGetHandSwingDuration(CallbackInfoReturnable<Integer> cir) {
        applySwingSpeed((Object) this, cir);
    }

    /**
     * The duration is only known at RETURN; it is divided for the client player alone.
     */
    private static void applySwingSpeed(Object entity, CallbackInfoReturnable<Integer> cir) {
        if (entity != class_310.method_1551().field_1724) {
            return;
        }
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        ViewModel viewModel = ClientMod.getInstance().getModuleManager().getModule(ViewModel.class);
        if (viewModel != null && viewModel.isEnabled() && viewModel.modifySwing()) {
            // A higher speed gives a shorter swing; the duration never drops below one tick.
            cir.setReturnValue(Math.max(1, Math.round(cir.getReturnValue() / viewModel.getSwingSpeed())));
        }
    }
}
