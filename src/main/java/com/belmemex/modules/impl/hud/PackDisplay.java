/*
 * Shows the active resource packs in a small box at the module's HUD position, which defaults to
 * (10, 290). Settings are created as fields and registered in the constructor. In single mode it
 * walks the enabled-pack collection once and labels the first pack whose id is neither "vanilla"
 * nor "fabric", falling back to "Default". In all-packs mode one pass measures the widest name and
 * counts entries, and a second pass draws each name under a header. Nothing is drawn while the
 * module is disabled or no player exists.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import java.util.Collection;

import net.minecraft.class_310;
import net.minecraft.class_3288;
import net.minecraft.class_332;

public class PackDisplay extends Module {

    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final BooleanSetting showAllPacks = new BooleanSetting("show_all_packs", "", false);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);
    private final ColorSetting labelColor = new ColorSetting("label_color", "", 0xFFAAAAAA);

    public PackDisplay() {
        super("PackDisplay", "Muestra el resource pack activo", Category.HUD);
        setHudX(10);
        setHudY(290);
        register(showBackground);
        register(showAllPacks);
        register(backgroundColor);
        register(textColor);
        register(labelColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        int x = getHudX();
        int y = getHudY();

        // Obtener información de packs
        Collection<class_3288> enabledPacks = mc.method_1520().method_14444();

        if (!showAllPacks.getValue()) {
            // Solo mostrar el primer pack custom
            String packName = "Default";
            // The collection's iteration order decides which custom pack counts as the first.
            for (class_3288 pack : enabledPacks) {
                String id = pack.method_14463();
                if (!id.equals("vanilla") && !id.equals("fabric")) {
                    // Shows the pack's display text, not the id it was matched on.
                    packName = pack.method_14457().getString();
                    break;
                }
            }

            String packLabel = TranslationHelper.hud("pack") + ": ";
            String text = packLabel + packName;
            // Measures label plus name, so the 14-pixel-tall background covers both with 4 pixels
            // of padding on each side.
            int textWidth = mc.field_1772.method_1727(text);

            if (showBackground.getValue()) {
                RenderUtils.drawRect(context, x, y, textWidth + 8, 14, backgroundColor.getValue());
            }

            context.method_51433(mc.field_1772, packLabel, x + 4, y + 3, labelColor.getValue(), false);
            // The name starts where the label's measured width ends, so the two parts can use
            // different colors on one line.
            int packX = x + 4 + mc.field_1772.method_1727(packLabel);
            context.method_51433(mc.field_1772, packName, packX, y + 3, textColor.getValue(), false);
        } else {
            // Mostrar todos los packs
            int lineHeight = 12;

            int maxWidth = 0;
            int count = 0;
            for (class_3288 pack : enabledPacks) {
                String name = pack.method_14457().getString();
                int width = mc.field_1772.method_1727(name);
                if (width > maxWidth) maxWidth = width;
                count++;
            }

            // With no enabled packs nothing is drawn, not even the header.
            if (count == 0) return;

            String header = "Resource Packs:";
            int headerWidth = mc.field_1772.method_1727(header);
            // The box must still fit the header when every pack name is shorter than it.
            maxWidth = Math.max(maxWidth, headerWidth);

            // One line per pack plus one for the header and 4 pixels of padding, e.g. 3 packs give
            // 12 * 4 + 4 = 52.
            int totalHeight = lineHeight * (count + 1) + 4;

            if (showBackground.getValue()) {
                RenderUtils.drawRect(context, x, y, maxWidth + 8, totalHeight, backgroundColor.getValue());
            }

            context.method_51433(mc.field_1772, header, x + 4, y + 3, labelColor.getValue(), false);
            // The first name sits one line below the header.
            int currentY = y + 3 + lineHeight;

            for (class_3288 pack : enabledPacks) {
                String name = pack.method_14457().getString();
                context.method_51433(mc.field_1772, name, x + 4, currentY, textColor.getValue(), false);
                currentY += lineHeight;
            }
        }
    }
}
