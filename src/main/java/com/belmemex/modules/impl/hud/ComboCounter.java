/*
 * Counts consecutive hits on one entity and draws the current and best counts as a small HUD
 * panel. onTick polls the attack input once per tick, counts only the tick it changes from
 * released to pressed, and resets the run on timeout or a change of target. onRender reads the
 * same currentCombo, maxCombo and lastHitTime fields to size, colour and draw the panel. onDisable
 * clears the current run but keeps maxCombo, so the best count survives toggling the module.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.utils.TranslationHelper;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

public class ComboCounter extends Module {

    /**
     * Seconds without a counted hit before the run resets; onTick multiplies it by 1000 to compare
     * with milliseconds.
     */
    private final NumberSetting comboTimeout = new NumberSetting("combo_timeout", "", 3.0, 1.0, 10.0, 0.5);
    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final BooleanSetting showMaxCombo = new BooleanSetting("show_max_combo", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);
    private final ColorSetting comboColor = new ColorSetting("combo_color", "", 0xFF55FF55);

    private int currentCombo = 0;
    private int maxCombo = 0;
    private long lastHitTime = 0;
    /**
     * Attack state from the previous tick, used to detect the press edge so a held input counts
     * only once.
     */
    private boolean wasAttacking = false;
    /**
     * Entity hit last; a hit on any other entity restarts the count from zero before adding one.
     */
    private class_1297 lastTarget = null;

    public ComboCounter() {
        super("ComboCounter", "Cuenta tus combos de golpes", Category.COMBAT);
        setHudX(10);
        setHudY(230);
        
        register(comboTimeout);
        register(showBackground);
        register(showMaxCombo);
        register(backgroundColor);
        register(textColor);
        register(comboColor);
    }

    @Override
    public void onTick() {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        long timeSinceHit = System.currentTimeMillis() - lastHitTime;
        
        // Reset combo if timeout
        if (timeSinceHit > comboTimeout.getValue() * 1000 && currentCombo > 0) {
            currentCombo = 0;
            lastTarget = null;
        }
        
        // Detect attacks
        boolean isAttacking = mc.field_1690.field_1886.method_1434();
        
        // A hit counts only if the crosshair result is an entity at the moment of the press; a
        // press that hits nothing leaves the count unchanged.
        if (isAttacking && !wasAttacking) {
            class_239 hitResult = mc.field_1765;
            if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
                class_3966 entityHit = (class_3966) hitResult;
                class_1297 target = entityHit.method_17782();
                
                // Different target = new combo
                if (lastTarget != null && lastTarget != target) {
                    currentCombo = 0;
                }
                
                currentCombo++;
                lastHitTime = System.currentTimeMillis();
                lastTarget = target;
                
                if (currentCombo > maxCombo) {
                    maxCombo = currentCombo;
                }
            }
        }
        
        // Must be stored after the edge check, otherwise the next tick would compare against this
        // tick's value and miss the press.
        wasAttacking = isAttacking;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        int x = getHudX();
        int y = getHudY();
        
        long timeSinceHit = System.currentTimeMillis() - lastHitTime;
        // With the max line disabled, the panel disappears once the run has reset and 2000 ms have
        // passed since the last counted hit.
        boolean showCombo = currentCombo > 0 || timeSinceHit < 2000;
        
        if (!showCombo && !showMaxCombo.getValue()) return;
        
        int lineHeight = 12;
        // Two lines give 12 * 2 + 4 = 28 and one line gives 16, matching getHudHeight.
        int totalHeight = showMaxCombo.getValue() ? lineHeight * 2 + 4 : lineHeight + 4;
        
        String comboText = TranslationHelper.hud("combo") + ": " + currentCombo;
        String maxText = "Max: " + maxCombo;
        
        // Width of the wider visible line plus 8, which leaves the 4 px inset used for the text on
        // each side.
        int maxWidth = Math.max(mc.field_1772.method_1727(comboText),
            showMaxCombo.getValue() ? mc.field_1772.method_1727(maxText) : 0) + 8;
        
        // Background
        if (showBackground.getValue()) {
            RenderUtils.drawRect(context, x, y, maxWidth, totalHeight, backgroundColor.getValue());
        }
        
        // Combo color based on combo size
        int comboDisplayColor = comboColor.getValue();
        // Counts of 10 and above switch to the rainbow colour, and counts from 5 to 9 use fixed
        // yellow instead of the configured combo colour.
        if (currentCombo >= 10) {
            comboDisplayColor = ColorUtils.rainbow(0L); // Rainbow!
        } else if (currentCombo >= 5) {
            comboDisplayColor = 0xFFFFFF55; // Yellow
        }
        
        // Scale factor that grows with the combo (currently not applied)
        float scale = 1.0f;
        if (currentCombo >= 5) {
            // Grows 0.02 per hit above 5 and stops growing at 20: a count of 10 gives 1.1, and 20
            // or more gives 1.3.
            scale = 1.0f + (Math.min(currentCombo, 20) - 5) * 0.02f;
        }
        
        // Combo text
        context.method_51433(mc.field_1772, "Combo: ", x + 4, y + 3, textColor.getValue(), false);
        // The number is drawn just after the label's measured width so it can use its own colour.
        int comboNumX = x + 4 + mc.field_1772.method_1727("Combo: ");
        context.method_51433(mc.field_1772, String.valueOf(currentCombo), comboNumX, y + 3, comboDisplayColor, false);
        
        // Max combo
        if (showMaxCombo.getValue()) {
            context.method_51433(mc.field_1772, "Max: ", x + 4, y + 3 + lineHeight, textColor.getValue(), false);
            int maxNumX = x + 4 + mc.field_1772.method_1727("Max: ");
            context.method_51433(mc.field_1772, String.valueOf(maxCombo), maxNumX, y + 3 + lineHeight, 0xFFAAAAAA, false);
        }
    }
    
    /**
     * maxCombo is left untouched, so the best count persists across disable and enable.
     */
    @Override
    protected void onDisable() {
        currentCombo = 0;
        lastTarget = null;
    }

    @Override
    public int getHudWidth() {
        // Fixed size reported to the HUD layout, independent of the drawn text width.
        return 80;
    }

    @Override
    public int getHudHeight() {
        return showMaxCombo.getValue() ? 28 : 16;
    }
}
