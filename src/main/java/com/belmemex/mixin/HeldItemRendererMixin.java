/*
 * Shifts, rotates and scales the first-person held item using the ViewModel module's settings. The
 * hook runs inside renderFirstPersonItem, right after the first call to the matrices method named
 * in the injection target. Every transform applied here therefore affects what that method draws
 * afterwards. The hook does nothing when the client instance, its module manager or the module is
 * missing, or when the module is off.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.render.ViewModel;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class HeldItemRendererMixin {
    
    /**
     * ordinal = 0 attaches the hook to the first matching call only; any later call to the same
     * method inside renderFirstPersonItem is not hooked.
     */
    @Inject(method = "renderFirstPersonItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22903()V", shift = At.Shift.AFTER, ordinal = 0))
    private void onRenderFirstPersonItem(class_742 player, float tickDelta, float pitch, 
                                       class_1268 hand, float swingProgress, class_1799 item, 
                                       float equipProgress, class_4587 matrices, 
                                       class_4597 vertexConsumers, int light, 
                                       CallbackInfo ci) {
        
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        
        ViewModel viewModel = ClientMod.getInstance().getModuleManager().getModule(ViewModel.class);
        
        if (viewModel == null || !viewModel.isEnabled()) {
            return;
        }
        
        float x = viewModel.getTranslateX();
        float y = viewModel.getTranslateY();
        float z = viewModel.getTranslateZ();
        
        // For the hand constant field_5810 the X offset is mirrored, so a translateX of 0.3
        // becomes -0.3 for that hand.
        if (hand == class_1268.field_5810) {
            x = -x;
        }
        
        matrices.method_46416(x, y, z);
        
        // The rotations are applied about X, then Y, then Z; rotations do not commute, so changing
        // this order changes the final orientation.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(viewModel.getRotateX()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(viewModel.getRotateY()));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(viewModel.getRotateZ()));
        
        // A single value scales all three axes, keeping the item's proportions. It comes after the
        // translation, so the offset itself is not scaled.
        float scale = viewModel.getScale();
        matrices.method_22905(scale, scale, scale);
    }
}
