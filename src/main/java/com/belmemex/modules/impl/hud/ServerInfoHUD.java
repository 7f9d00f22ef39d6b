/*
 * Draws a small panel listing a server address and a player count, with each row switchable by a
 * setting. onRender takes its values from one of three sources. If method_1558 is non-null it uses
 * its field_3761 and a count from method_1562's method_2880 collection. Otherwise, if method_1496
 * is true, it uses a local-world label with online/max from method_1576; if neither applies, the
 * fixed defaults stay. It then measures the enabled rows to size the background, draws it, and
 * draws each label in labelColor followed by its value in textColor, while getHudWidth and
 * getHudHeight report a box size computed on their own.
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

public class ServerInfoHUD extends Module {
    /**
     * The toggles are read fresh on every render, so a change takes effect on the next frame
     * without further wiring.
     */
    private final BooleanSetting showIP = new BooleanSetting("show_ip", "", true);
    private final BooleanSetting showPlayerCount = new BooleanSetting("show_players", "", true);
    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);
    private final ColorSetting labelColor = new ColorSetting("label_color", "", 0xFFAAAAAA);

    public ServerInfoHUD() {
        super("ServerInfo", "Muestra información del servidor", Category.HUD);
        
        // Default position used until setHudX or setHudY changes it.
        setHudX(10);
        setHudY(320);
        
        register(showIP);
        register(showPlayerCount);
        register(showBackground);
        register(backgroundColor);
        register(textColor);
        register(labelColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled())
            return;

        class_310 mc = class_310.method_1551();
        // Nothing is drawn while field_1724 is null, so the panel only shows once it is set.
        if (mc.field_1724 == null)
            return;

        int x = getHudX();
        int y = getHudY();
        int lineHeight = 12;

        // Obtener info del servidor
        String serverIP = "Singleplayer";
        // Defaults kept when neither branch below applies: a singleplayer label and 1/1.
        String playerCount = "1/1";

        // Here the count is just the size of the method_2880 collection with no maximum, e.g. 5
        // entries gives '5 jugadores'; if method_1562 is null the 1/1 default stays even though
        // the address was set.
        if (mc.method_1558() != null) {
            serverIP = mc.method_1558().field_3761;

            if (mc.method_1562() != null) {
                int online = mc.method_1562().method_2880().size();
                playerCount = online + " jugadores";
            }
        } else if (mc.method_1496()) {
            serverIP = "Mundo Local";

            // The local world shows online over maximum, e.g. 1 of 8 gives '1/8'.
            if (mc.method_1576() != null) {
                int online = mc.method_1576().method_3788();
                int max = mc.method_1576().method_3802();
                playerCount = online + "/" + max;
            }
        }

        // Calcular líneas
        int lines = 0;
        // lines counts the enabled rows; with both toggles off it is 0 and the background is only
        // the 4 padding pixels tall.
        if (showIP.getValue())
            lines++;
        if (showPlayerCount.getValue())
            lines++;

        // Calcular ancho máximo
        int maxWidth = 0;
        String serverLabel = TranslationHelper.hud("server") + ": ";
        String playersLabel = TranslationHelper.hud("players") + ": ";

        if (showIP.getValue()) {
            // maxWidth is the widest full label-plus-value string in pixels, so the background
            // fits the longest row; it stays 0 when no row is enabled.
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(serverLabel + serverIP));
        }
        if (showPlayerCount.getValue()) {
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(playersLabel + playerCount));
        }

        // Two lines at 12 pixels plus 4 gives a 28-pixel background.
        int totalHeight = lines * lineHeight + 4;

        // Fondo
        if (showBackground.getValue()) {
            // Width adds 4 pixels of padding on each side, matching the text start at x + 4.
            RenderUtils.drawRect(context, x, y, maxWidth + 8, totalHeight, backgroundColor.getValue());
        }

        // Dibujar
        int currentY = y + 3;

        // Rows start 3 pixels below the top; the value is placed right after its label by
        // measuring the label's width, so the two colours meet with no gap.
        if (showIP.getValue()) {
            context.method_51433(mc.field_1772, serverLabel, x + 4, currentY, labelColor.getValue(), false);
            int labelWidth = mc.field_1772.method_1727(serverLabel);
            context.method_51433(mc.field_1772, serverIP, x + 4 + labelWidth, currentY, textColor.getValue(), false);
            currentY += lineHeight;
        }

        // currentY has only moved down if the server row was drawn, so with showIP off this row
        // takes the first slot.
        if (showPlayerCount.getValue()) {
            context.method_51433(mc.field_1772, playersLabel, x + 4, currentY, labelColor.getValue(), false);
            int labelWidth = mc.field_1772.method_1727(playersLabel);
            context.method_51433(mc.field_1772, playerCount, x + 4 + labelWidth, currentY, textColor.getValue(), false);
        }
    }

    @Override
    public int getHudWidth() {
        // Reported width is a fixed 120, independent of the text width onRender measures.
        return 120;
    }

    @Override
    public int getHudHeight() {
        int lines = 0;
        if (showIP.getValue())
            lines++;
        if (showPlayerCount.getValue())
            lines++;
        // Reported height is 12 per enabled row plus 6, e.g. two rows give 30.
        return lines * 12 + 6;
    }
}
