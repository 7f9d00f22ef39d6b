/*
 * Replaces the latency icon in the player list with coloured text such as "42ms" when the
 * PingDisplay module is enabled and its tab option is on. In every other case the original icon is
 * drawn unchanged. The colour comes from the module's getPingColor for the entry's ping value.
 */
package com.belmemex.mixin;

import com.belmemex.ClientMod;
import com.belmemex.modules.impl.hud.PingDisplay;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_355.class)
public class PlayerListMixin {
    
    @Inject(method = "renderLatencyIcon", at = @At("HEAD"), cancellable = true)
    private void onRenderLatency(class_332 context, int width, int x, int y, 
                                 class_640 entry, CallbackInfo ci) {
        if (ClientMod.getInstance() == null || ClientMod.getInstance().getModuleManager() == null) {
            return;
        }
        PingDisplay pingDisplay = ClientMod.getInstance().getModuleManager().getModule(PingDisplay.class);
        
        if (pingDisplay == null || !pingDisplay.isEnabled() || !pingDisplay.showInTab()) return;
        
        // Cancelling before drawing makes the text replace the icon instead of overlapping it.
        ci.cancel();
        
        class_310 mc = class_310.method_1551();
        int ping = entry.method_2959();
        
        String pingText = ping + "ms";
        int color = pingDisplay.getPingColor(ping);
        
        // Subtracting the text width right-aligns the text against x + width; for example, x =
        // 100, width = 13 and text 20 wide start the text at 93.
        int textWidth = mc.field_1772.method_1727(pingText);
        context.method_51433(mc.field_1772, pingText, x + width - textWidth, y, color, false);
    }
}
