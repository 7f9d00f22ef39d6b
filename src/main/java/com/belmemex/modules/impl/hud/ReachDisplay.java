/*
 * Measures the distance to the entity under the crosshair each tick and shows it with two decimals
 * at the module's HUD position, which defaults to (10, 200). onTick writes lastReach, and onRender
 * and getHudWidth only read it. The text therefore shows the latest tick's value and reads 0.00
 * whenever that tick had no entity hit. getHudWidth rebuilds the same formatted string, so the HUD
 * box follows the text length.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

public class ReachDisplay extends Module {

    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);

    /**
     * Distance in blocks from the last tick, reset to 0 when nothing is hit.
     */
    private double lastReach = 0;

    public ReachDisplay() {
        super("ReachDisplay", "Muestra la distancia de tus golpes", Category.COMBAT);
        setHudX(10);
        setHudY(200);
        register(showBackground);
        register(backgroundColor);
        register(textColor);
    }

    @Override
    public void onTick() {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        class_239 hitResult = mc.field_1765;
        // Only a hit result of the entity type is cast to class_3966; other hit kinds fall through
        // to the else branch.
        if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hitResult;
            // The target point is raised by half the value from method_17682, e.g. 1.8 gives 0.9.
            class_1297 target = entityHit.method_17782();

            // Distancia desde los ojos hasta el centro del objetivo
            lastReach = mc.field_1724.method_33571().method_1022(
                target.method_19538().method_1031(0, target.method_17682() / 2f, 0));
        } else {
            lastReach = 0;
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        int x = getHudX();
        int y = getHudY();

        // The translated label and unit are concatenated into the format pattern, and %.2f rounds
        // the distance, e.g. 3.14159 prints as 3.14.
        String reachText = String.format(TranslationHelper.hud("reach") + ": %.2f " + TranslationHelper.hud("blocks"), lastReach);
        int textWidth = mc.field_1772.method_1727(reachText);

        if (showBackground.getValue()) {
            RenderUtils.drawRect(context, x, y, textWidth + 8, 14, backgroundColor.getValue());
        }

        context.method_51433(mc.field_1772, reachText, x + 4, y + 3, textColor.getValue(), false);
    }

    @Override
    public int getHudWidth() {
        class_310 mc = class_310.method_1551();
        String text = String.format(TranslationHelper.hud("reach") + ": %.2f " + TranslationHelper.hud("blocks"), lastReach);
        // Measured text plus 8, matching the background width drawn in onRender.
        return mc.field_1772.method_1727(text) + 8;
    }

    @Override
    public int getHudHeight() { return 14; }
}
