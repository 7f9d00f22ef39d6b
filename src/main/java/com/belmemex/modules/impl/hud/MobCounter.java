/*
 * Counts entities of three kinds within a configurable radius and shows the counts as coloured
 * text lines, with an optional translucent background. onTick recounts only every 10th tick and
 * stores the results in fields, and onRender draws those stored numbers. A displayed count can
 * therefore be up to nine ticks old.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.utils.TranslationHelper;

import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_332;

public class MobCounter extends Module {

    /**
     * Each setting is registered as it is created, so no register calls are needed in the
     * constructor.
     */
    private final NumberSetting radius = register(new NumberSetting("radius", "", 32, 8, 128, 4));
    private final BooleanSetting showHostile = register(new BooleanSetting("show_hostile", "", true));
    private final BooleanSetting showPassive = register(new BooleanSetting("show_passive", "", true));
    private final BooleanSetting showPlayers = register(new BooleanSetting("show_players", "", true));
    private final BooleanSetting showTotal = register(new BooleanSetting("show_total", "", true));
    private final BooleanSetting background = register(new BooleanSetting("background", "", true));
    private final NumberSetting bgOpacity = register(new NumberSetting("opacity", "", 80, 0, 255, 5));

    private int hostileCount = 0;
    private int passiveCount = 0;
    private int playerCount = 0;
    private int updateTicks = 0;

    public MobCounter() {
        super("MobCounter", "Cuenta entidades cercanas", Category.HUD);
        // The opacity setting is shown only while background::isEnabled reports true.
        bgOpacity.visibleWhen(background::isEnabled);
    }

    @Override
    public void onTick() {
        if (!isInGame()) return;

        updateTicks++;
        // Throttles the entity scan to one pass every 10 ticks; the counter resets to 0 after each
        // pass.
        if (updateTicks < 10) return;
        updateTicks = 0;

        // Counts are cleared before each pass, so they reflect only the latest scan.
        hostileCount = 0;
        passiveCount = 0;
        playerCount = 0;

        double r = radius.getValue().doubleValue();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity == mc.field_1724) continue;
            // Compares against r * r, so a 32-block radius keeps entities whose method_5858 value
            // is at most 1024.
            if (entity.method_5858(mc.field_1724) > r * r) continue;

            // The checks run in order and stop at the first match, so each entity is counted at
            // most once. An entity that is none of the three types is skipped.
            if (entity instanceof class_1588) {
                hostileCount++;
            } else if (entity instanceof class_1296) {
                passiveCount++;
            } else if (entity instanceof class_1657) {
                playerCount++;
            }
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isInGame()) return;

        int x = getHudX();
        int y = getHudY();
        int lineHeight = 11;
        int lines = 0;
        int maxWidth = 100;

        if (showHostile.getValue()) lines++;
        if (showPassive.getValue()) lines++;
        if (showPlayers.getValue()) lines++;
        if (showTotal.getValue()) lines++;

        // With every line disabled, neither the background nor any text is drawn.
        if (lines == 0) return;

        if (background.getValue()) {
            // The last two arguments are end coordinates rather than a size. Shifting the opacity
            // into the top byte gives a black fill with that alpha; for example, 80 << 24 gives
            // 0x50000000. The width stays 100 pixels whatever the text length.
            context.method_25294(x - 2, y - 2, x + maxWidth, y + lines * lineHeight + 2,
                bgOpacity.getIntValue() << 24);
        }

        int currentY = y;

        if (showHostile.getValue()) {
            // The section-sign codes colour the icon and label, and §f switches the number to
            // white.
            String text = "§c⚔ " + TranslationHelper.hud("hostiles") + ": §f" + hostileCount;
            context.method_51433(mc.field_1772, text, x, currentY, 0xFFFFFF, true);
            currentY += lineHeight;
        }

        if (showPassive.getValue()) {
            String text = "§a♥ " + TranslationHelper.hud("passive") + ": §f" + passiveCount;
            context.method_51433(mc.field_1772, text, x, currentY, 0xFFFFFF, true);
            currentY += lineHeight;
        }

        if (showPlayers.getValue()) {
            String text = "§b☻ " + TranslationHelper.hud("players") + ": §f" + playerCount;
            context.method_51433(mc.field_1772, text, x, currentY, 0xFFFFFF, true);
            currentY += lineHeight;
        }

        if (showTotal.getValue()) {
            // The total is the sum of the three stored counts from the same scan, even when some
            // of those lines are hidden.
            int total = hostileCount + passiveCount + playerCount;
            String text = "§7Σ " + TranslationHelper.hud("total") + ": §f" + total;
            context.method_51433(mc.field_1772, text, x, currentY, 0xFFFFFF, true);
        }
    }
}
