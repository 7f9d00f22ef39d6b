/*
 * Shows a panel for the living entity under the crosshair, with an optional rendered model, its
 * name, health text and a coloured health bar. onTick finds the target from field_1765, keeping
 * only class_1309 entities that are not class_1531. It also records whether the current screen's
 * class name contains "HudEditor". onRender reads that cached state; with no live target it draws
 * only in the editor, using a preview of 15/20 health, the name Zombie and the player's own model.
 * Panel size comes from the same settings that getHudWidth and getHudHeight use, so the reported
 * size matches the drawn background.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.NumberSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_490;

/**
 * Damage Indicator - health display with 3D model and health bar.
 */
public class DamageIndicator extends Module {
    // Settings
    private final BooleanSetting showBar = new BooleanSetting("health_bar", "", true);
    private final BooleanSetting showMaxHealth = new BooleanSetting("max_health", "", true);
    private final BooleanSetting percentage = new BooleanSetting("percentage", "", false);
    private final BooleanSetting showName = new BooleanSetting("show_name", "", true);
    private final BooleanSetting showEntity = new BooleanSetting("show_entity", "", true);
    private final BooleanSetting showBackground = new BooleanSetting("background", "", true);
    private final BooleanSetting showBorder = new BooleanSetting("color_border", "", true);
    private final BooleanSetting roundedCorners = new BooleanSetting("rounded_corners", "", false);
    private final NumberSetting barWidth = new NumberSetting("bar_width", "", 100, 50, 200, 10);
    private final NumberSetting entitySize = new NumberSetting("entity_size", "", 20, 10, 40, 2);
    private final NumberSetting entityBoxSize = new NumberSetting("box_size", "", 50, 30, 80, 5);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0xCC000000);

    // Cached target
    private class_1309 targetEntity = null;
    /**
     * Set from the screen's simple class name by text match, so any screen whose class name
     * contains that word shows the preview panel.
     */
    private boolean isInHudEditor = false;

    public DamageIndicator() {
        super("DamageIndicator", "Muestra la vida de la entidad que miras", Category.RENDER);

        register(showEntity);
        register(showName);
        register(showBar);
        register(showMaxHealth);
        register(percentage);
        register(showBackground);
        register(showBorder);
        register(roundedCorners);
        register(barWidth);
        register(entitySize);
        register(entityBoxSize);
        register(backgroundColor);

        setHudX(10);
        setHudY(100);
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            // Clearing the target keeps a stale entity from being drawn once field_1724 or
            // field_1687 is gone; isInHudEditor keeps its last value in that case.
            targetEntity = null;
            return;
        }

        // Check if the HUD editor screen is open
        isInHudEditor = mc.field_1755 != null && mc.field_1755.getClass().getSimpleName().contains("HudEditor");

        // Get what player is looking at
        class_239 hitResult = mc.field_1765;

        if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hitResult;
            class_1297 entity = entityHit.method_17782();

            // Any other hit entity clears the target rather than keeping the previous one.
            if (entity instanceof class_1309 && !(entity instanceof class_1531)) {
                targetEntity = (class_1309) entity;
            } else {
                targetEntity = null;
            }
        } else {
            targetEntity = null;
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();

        // Always show preview in HUD editor
        boolean hasTarget = targetEntity != null && !targetEntity.method_29504();

        // A target for which method_29504 is true counts as absent, so the panel vanishes then
        // unless the editor is open.
        if (!hasTarget && !isInHudEditor)
            return;

        int x = getHudX();
        int y = getHudY();

        float health = hasTarget ? targetEntity.method_6032() : 15f;
        float maxHealth = hasTarget ? targetEntity.method_6063() : 20f;
        // Not clamped to 0..1; e.g. 15 of 20 gives 0.75, which later picks green and fills 75
        // pixels of a 100-pixel bar.
        float healthPercent = health / maxHealth;

        String entityName = hasTarget ? targetEntity.method_5477().getString() : "Zombie";
        // Only a real player target gets the name prefix below; the preview never does.
        boolean isPlayer = hasTarget && targetEntity instanceof class_1657;

        // Calculate layout
        int entityBoxWidth = showEntity.getValue() ? entityBoxSize.getValue().intValue() : 0;
        // The text column is the bar width plus 15, e.g. a 50 box and a 100 bar give a 165-wide
        // panel.
        int textWidth = barWidth.getValue().intValue() + 15;
        int panelWidth = entityBoxWidth + textWidth;
        // With the model shown the panel is square to the box; otherwise it is 42 tall with a name
        // row or 30 without.
        int panelHeight = showEntity.getValue() ? entityBoxSize.getValue().intValue()
                : (showName.getValue() ? 42 : 30);

        // Background
        if (showBackground.getValue()) {
            context.method_25294(x, y, x + panelWidth, y + panelHeight, backgroundColor.getValue());
        }

        // Top border based on health color
        if (showBorder.getValue()) {
            int borderColor = getHealthColor(healthPercent);
            // A 2-pixel strip across the top, tinted by the same thresholds as the bar fill.
            context.method_25294(x, y, x + panelWidth, y + 2, borderColor);
        }

        // Text begins 5 pixels right of the model box, or 5 from the left edge when the model is
        // hidden and the box width is 0.
        int textStartX = x + entityBoxWidth + 5;
        int currentY = y + 6;

        // 3D Entity Model
        if (showEntity.getValue()) {
            int boxSize = entityBoxSize.getValue().intValue();
            int entityCenterX = x + boxSize / 2;
            int entityCenterY = y + boxSize / 2;

            // Entity background
            if (showBackground.getValue()) {
                // A faint inner square inset 2 pixels marks the model area.
                context.method_25294(x + 2, y + 2, x + boxSize - 2, y + boxSize - 2, 0x30FFFFFF);
            }

            // With no target the player's own model is shown as the preview; the null check covers
            // field_1724 being unset.
            class_1309 entityToRender = hasTarget ? targetEntity : (class_1309) mc.field_1724;
            if (entityToRender != null) {
                try {
                    int size = entitySize.getValue().intValue();
                    // The model is fitted into the box inset by 4 pixels and centred horizontally,
                    // with its centre raised by half the size setting. Any exception from this
                    // call is caught, and a grey question mark is drawn instead so the rest of the
                    // panel still renders.
                    class_490.method_2486(
                            context,
                            x + 4, y + 4,
                            x + boxSize - 4, y + boxSize - 4,
                            size,
                            0.0625f,
                            entityCenterX,
                            entityCenterY - size / 2,
                            entityToRender);
                } catch (Exception ignored) {
                    // Fallback: draw a question mark if entity render fails
                    context.method_51433(mc.field_1772, "?",
                            entityCenterX - 3, entityCenterY - 4, 0xFFAAAAAA, false);
                }
            }

            // With the model shown the text starts at y + 8 instead of y + 6.
            currentY = y + 8;
        }

        // Entity name
        if (showName.getValue()) {
            String name = entityName;
            if (isPlayer) {
                // The section-sign codes are the game's text formatting prefixes: aqua for
                // players, with gray added for the editor preview.
                name = "§b" + name;
            }
            if (isInHudEditor && !hasTarget) {
                name = "§7" + name;
            }
            context.method_51433(mc.field_1772, name, textStartX, currentY, 0xFFFFFFFF, true);
            currentY += 12;
        }

        // Health text
        String healthText;
        // The percentage option takes priority over max health, e.g. 0.75 shows 75%, otherwise the
        // heart form with or without the maximum.
        if (percentage.getValue()) {
            healthText = String.format("%.0f%%", healthPercent * 100);
        } else if (showMaxHealth.getValue()) {
            healthText = String.format("§c♥ §f%.1f / %.1f", health, maxHealth);
        } else {
            healthText = String.format("§c♥ §f%.1f", health);
        }
        context.method_51433(mc.field_1772, healthText, textStartX, currentY, 0xFFFFFFFF, true);
        currentY += 12;

        // Health bar
        if (showBar.getValue()) {
            int bWidth = barWidth.getValue().intValue();
            int barX = textStartX;
            int barY = currentY;
            int barHeight = 5;

            // Bar background
            context.method_25294(barX, barY, barX + bWidth, barY + barHeight, 0xFF222222);

            // Health fill
            int filledWidth = (int) (bWidth * healthPercent);
            // Fill width truncates, e.g. 0.337 of 100 gives 33 pixels, drawn over the dark track
            // so the unfilled part stays visible.
            context.method_25294(barX, barY, barX + filledWidth, barY + barHeight, getHealthColor(healthPercent));
        }
    }

    /**
     * Both thresholds are exclusive: above 0.66 is green, above 0.33 is yellow, otherwise red, so
     * exactly 0.66 is yellow and exactly 0.33 is red.
     */
    private int getHealthColor(float percent) {
        if (percent > 0.66f)
            return 0xFF55FF55; // Green
        if (percent > 0.33f)
            return 0xFFFFFF55; // Yellow
        return 0xFFFF5555; // Red
    }

    @Override
    public int getHudWidth() {
        int entityBox = showEntity.getValue() ? entityBoxSize.getValue().intValue() : 0;
        // Has to match panelWidth in onRender so the editor box and the drawn background agree.
        return entityBox + barWidth.getValue().intValue() + 15;
    }

    @Override
    public int getHudHeight() {
        // Same rule as panelHeight in onRender: the box size with the model, else 42 or 30
        // depending on the name row.
        return showEntity.getValue() ? entityBoxSize.getValue().intValue() : (showName.getValue() ? 42 : 30);
    }
}
