/*
 * Module switched on in its own constructor. Its onRender draws only a preview: when the current
 * screen's simple class name contains "HudEditor", it draws the EXAMPLE_MODULES names at the HUD
 * position, each with a color bar and an optional background. onEnable and onDisable pass the
 * state on to ClientMod's render manager through setArrayListEnabled. The getters at the end
 * expose the four settings' values to other code.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.ClientMod;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Array List - Muestra los módulos activos
 */
public class ArrayListModule extends Module {
    
    private final ModeSetting position = new ModeSetting("position", "", 
        "right_top", "right_top", "right_bottom", "left_top", "left_bottom"
    );
    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final BooleanSetting rainbow = new BooleanSetting("rainbow", "", false);
    private final ColorSetting accentColor = new ColorSetting("accent_color", "", 0xFF55FFFF);
    
    public ArrayListModule() {
        super("ArrayList", "Lista de módulos activos en pantalla", Category.HUD);
        setHudX(10);
        setHudY(10);
        // This runs onEnable during construction. The null checks there let it proceed even if
        // ClientMod's instance or render manager is not available yet.
        setEnabled(true); // Activado por defecto
        
        // Settings are registered here rather than in field initializers, and the order of these
        // calls sets their order in the settings list.
        register(position);
        register(showBackground);
        register(rainbow);
        register(accentColor);
    }
    
    @Override
    public void onRender(class_332 context, float tickDelta) {
        // No mostrar si el módulo está desactivado
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        
        // En el editor, mostrar módulos de ejemplo
        class_437 currentScreen = mc.field_1755;
        // Outside the editor this method draws nothing.
        if (currentScreen != null && currentScreen.getClass().getSimpleName().contains("HudEditor")) {
            renderPreview(context, mc);
        }
    }
    
    // Módulos de ejemplo para el preview
    private static final String[] EXAMPLE_MODULES = {"FullBright", "Sprint", "ArmorHUD", "FPS", "Coordinates", "Keystrokes"};
    
    private void renderPreview(class_332 context, class_310 mc) {
        int x = getHudX();
        int y = getHudY();
        int lineHeight = 12;
        int padding = 2;
        
        for (int i = 0; i < EXAMPLE_MODULES.length; i++) {
            String name = EXAMPLE_MODULES[i];
            int textWidth = mc.field_1772.method_1727(name);
            int color;
            
            if (rainbow.getValue()) {
                // The offset grows by 0.1 per row, so the fourth row passes 0.3.
                color = ColorUtils.rainbow(i * 0.1f);
            } else {
                color = accentColor.getValue();
            }
            
            // Fondo
            if (showBackground.getValue()) {
                // The background is the text width plus 6 (three paddings) wide and one 12 px row
                // tall.
                RenderUtils.drawRect(context, x, y + i * lineHeight, textWidth + padding * 3, lineHeight, 0x80000000);
            }
            
            // Barra de color
            context.method_25294(x, y + i * lineHeight, x + 2, y + i * lineHeight + lineHeight, color);
            
            // Nombre
            context.method_51433(mc.field_1772, name, x + padding * 2, y + i * lineHeight + 2, 0xFFFFFFFF, true);
        }
    }
    
    @Override
    public int getHudWidth() {
        class_310 mc = class_310.method_1551();
        int maxWidth = 0;
        for (String name : EXAMPLE_MODULES) {
            int width = mc.field_1772.method_1727(name);
            if (width > maxWidth) maxWidth = width;
        }
        // The widest example name plus 10, which is wider than the drawn background of text plus
        // 6.
        return maxWidth + 10;
    }
    
    @Override
    public int getHudHeight() {
        // Six example rows of 12 px give 72.
        return EXAMPLE_MODULES.length * 12;
    }
    
    @Override
    public void onEnable() {
        super.onEnable();
        // Both the instance and its render manager are checked for null before the flag is
        // forwarded.
        if (ClientMod.getInstance() != null && ClientMod.getInstance().getRenderManager() != null) {
            ClientMod.getInstance().getRenderManager().setArrayListEnabled(true);
        }
    }
    
    @Override
    public void onDisable() {
        super.onDisable();
        if (ClientMod.getInstance() != null && ClientMod.getInstance().getRenderManager() != null) {
            ClientMod.getInstance().getRenderManager().setArrayListEnabled(false);
        }
    }
    
    public String getPosition() { return position.getValue(); }
    public boolean showBackground() { return showBackground.getValue(); }
    public boolean isRainbow() { return rainbow.getValue(); }
    public int getAccentColor() { return accentColor.getValue(); }
}
