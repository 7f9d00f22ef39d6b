/*
 * Shows the local player's ping as one line of text at the module's HUD position, which defaults
 * to (10, 150), optionally over a background and colored by latency. When the entry lookup returns
 * null, the ping shown is 0. getPingColor and the public getters expose the same settings outside
 * onRender, so the color rules live in one place.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;

public class PingDisplay extends Module {

    private final BooleanSetting showHUD = new BooleanSetting("show_hud", "", true);
    private final BooleanSetting showInTab = new BooleanSetting("show_in_tab", "", true);
    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final BooleanSetting colorBased = new BooleanSetting("color_by_ping", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);

    public PingDisplay() {
        super("PingDisplay", "Muestra el ping de los jugadores", Category.HUD);
        setHudX(10);
        setHudY(150);
        register(showHUD);
        register(showInTab);
        register(showBackground);
        register(colorBased);
        register(backgroundColor);
        register(textColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Drawing needs both the module enabled and show_hud on.
        if (!isEnabled() || !showHUD.getValue()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        int x = getHudX();
        int y = getHudY();

        // Obtener ping del jugador
        int ping = 0;
        class_640 entry = mc.field_1724.field_3944.method_2871(mc.field_1724.method_5667());
        if (entry != null) {
            ping = entry.method_2959();
        }

        String pingText = TranslationHelper.hud("ping") + ": " + ping + "ms";
        int textWidth = mc.field_1772.method_1727(pingText);

        if (showBackground.getValue()) {
            // Background width follows the measured text plus 4 pixels of padding on each side.
            RenderUtils.drawRect(context, x, y, textWidth + 8, 14, backgroundColor.getValue());
        }

        int pingColor = getPingColor(ping);
        context.method_51433(mc.field_1772, pingText, x + 4, y + 3, pingColor, false);
    }

    /**
     * Fixed 80 by 14 box; the height matches the background drawn in onRender.
     */
    @Override
    public int getHudWidth() { return 80; }

    @Override
    public int getHudHeight() { return 14; }

    public boolean showInTab() { return showInTab.getValue(); }
    public boolean useColorBased() { return colorBased.getValue(); }
    public int getTextColor() { return textColor.getValue(); }

    /**
     * Returns the plain text color when color_by_ping is off. Otherwise it picks the first band
     * whose upper bound exceeds the ping, so 120 falls in the under-150 band and 300 or more gets
     * the last color. Bounds are exclusive, so exactly 50 lands in the second band.
     */
    public int getPingColor(int ping) {
        if (!colorBased.getValue()) return textColor.getValue();

        if (ping < 50) return 0xFF00FF00;      // Verde - excelente
        if (ping < 100) return 0xFF7FFF00;     // Verde amarillento
        if (ping < 150) return 0xFFFFFF00;     // Amarillo
        if (ping < 200) return 0xFFFF7F00;     // Naranja
        if (ping < 300) return 0xFFFF3F00;     // Rojo anaranjado
        return 0xFFFF0000;                      // Rojo - lag
    }
}
