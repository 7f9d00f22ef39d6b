/*
 * Draws the in-game HUD each frame: once a player and world are loaded, every enabled module
 * renders itself, scaled about its HUD position when its scale is not 1, and then, if the flag
 * allows, the enabled module names are drawn as a column sorted by width. Module lists, positions
 * and the list's styling come from the module manager through ClientMod's singleton and are
 * fetched again every frame. arrayListEnabled is the only mutable field and is read once per
 * frame.
 */
package com.belmemex.render;

import com.belmemex.ClientMod;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.ArrayListModule;

import java.awt.Color;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class RenderManager {
    private final class_310 mc;
    /**
     * On by default; changed only through the setter and toggle below.
     */
    private boolean arrayListEnabled = true;
    
    public RenderManager() {
        this.mc = class_310.method_1551();
        ClientMod.LOGGER.info("[RenderManager] inicializado");
    }
    
    // ===== API =====
    public boolean isArrayListEnabled() { return arrayListEnabled; }
    public void setArrayListEnabled(boolean enabled) { this.arrayListEnabled = enabled; }
    public void toggleArrayList() { this.arrayListEnabled = !arrayListEnabled; }
    
    // ===== EVENTOS =====
    
    public void onRenderHud(class_332 context, class_9779 tickCounter) {
        onRenderHudDirect(context, tickCounter);
    }
    
    public void onRenderHudDirect(class_332 context, class_9779 tickCounter) {
        // Nothing is drawn until both a player and a world are present.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        
        // The fractional tick progress handed to each module's onRender.
        float tickDelta = tickCounter.method_60637(true);
        
        // Renderizar HUD de módulos
        renderModulesHUD(context, tickDelta);
        
        // Renderizar ArrayList
        if (arrayListEnabled) {
            renderArrayList(context);
        }
    }
    
    // ===== RENDERIZADO MÓDULOS =====
    private void renderModulesHUD(class_332 context, float tickDelta) {
        // A failing module is caught inside the loop, so the modules after it still render.
        List<Module> modules = ClientMod.getInstance().getModuleManager().getEnabledModules();
        
        for (Module module : modules) {
            try {
                float scale = module.getHudScale();
                
                if (scale != 1.0f) {
                    int x = module.getHudX();
                    int y = module.getHudY();
                    
                    // Escalar alrededor de la posición del módulo
                    context.method_51448().method_22903();
                    // Translate, scale, translate back keeps (x,y) fixed: with scale 2 and x=10, a
                    // point at 10 stays at 10 and a point at 20 moves to 30.
                    context.method_51448().method_46416(x, y, 0);
                    context.method_51448().method_22905(scale, scale, 1);
                    context.method_51448().method_46416(-x, -y, 0);
                    // The pop runs even when the module throws, so later drawing is not scaled.
                    try {
                        module.onRender(context, tickDelta);
                    } finally {
                        context.method_51448().method_22909();
                    }
                } else {
                    // At scale 1 no matrix push or pop is done.
                    module.onRender(context, tickDelta);
                }
                
            } catch (Exception e) {
                // Only the exception message is logged; the loop carries on with the next module.
                ClientMod.LOGGER.error("[RenderManager] Error en {}: {}", module.getName(), e.getMessage());
            }
        }
    }
    
    // ===== ARRAYLIST =====
    private void renderArrayList(class_332 context) {
        List<Module> modules = ClientMod.getInstance().getModuleManager().getEnabledModules();
        if (modules.isEmpty()) return;
        
        // The list's position and style come from this module; without it nothing is drawn.
        ArrayListModule arrayListModule = ClientMod.getInstance().getModuleManager().getModule(ArrayListModule.class);
        if (arrayListModule == null) return;
        
        // Rows are 10 px apart; each row's bar and background span y-1 to y+9, also 10 px.
        int lineHeight = 10;
        int baseX = arrayListModule.getHudX();
        int baseY = arrayListModule.getHudY();
        int listWidth = arrayListModule.getHudWidth();
        String pos = arrayListModule.getPosition();
        // Read from the position string's start and end: "right-bottom" sets both flags, while any
        // other text falls back to left and top.
        boolean right = pos.startsWith("right");
        boolean bottom = pos.endsWith("bottom");
        boolean bg = arrayListModule.showBackground();
        boolean rainbow = arrayListModule.isRainbow();
        int accent = arrayListModule.getAccentColor();
        
        // Sorts in place by pixel width, widest first, so the longest name sits at baseY.
        modules.sort((a, b) -> mc.field_1772.method_1727(b.getName()) - mc.field_1772.method_1727(a.getName()));
        
        int index = 0;
        for (Module module : modules) {
            // The list's own entry is skipped without advancing index, so no gap is left.
            if (module instanceof ArrayListModule) continue;
            
            String name = module.getName();
            int textWidth = mc.field_1772.method_1727(name);
            
            // On the right, each row ends at the right edge of the list's HUD box.
            int x = right ? baseX + listWidth - textWidth : baseX;
            // At the bottom, rows step upward from baseY: index 2 is drawn 20 px above it.
            int y = baseY + (bottom ? -(index * lineHeight) : (index * lineHeight));
            
            if (bg) {
                // Semi-transparent black box from 2 px left of the text to 4 px past its end.
                context.method_25294(x - 2, y - 1, x + textWidth + 4, y + 9, 0x90000000);
            }
            
            int color = rainbow ? getRainbowColor(index * 100) : accent;
            // A 2 px accent bar sits just left of the text.
            context.method_25294(x - 2, y - 1, x, y + 9, color);
            // The text is white unless rainbow is on, when it takes the same colour as the bar.
            context.method_51433(mc.field_1772, name, x, y, rainbow ? color : 0xFFFFFFFF, true);
            
            index++;
        }
    }
    
    private int getRainbowColor(int offset) {
        // The hue repeats every 2000 ms; each row's offset of index*100 puts it 100 ms, or 0.05 of
        // the hue cycle, ahead of the row above.
        float hue = ((System.currentTimeMillis() + offset) % 2000) / 2000f;
        return Color.HSBtoRGB(hue, 0.8f, 1f);
    }
}
