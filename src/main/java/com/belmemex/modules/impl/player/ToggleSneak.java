/*
 * Holds the field_1832 key binding down by marking it pressed on each tick, and releases it when
 * the module is disabled. The sneaking flag is set by onEnable and cleared by onDisable; the
 * toggle mode presses only while it is true, and the other mode presses without checking it. Ticks
 * are skipped entirely while field_1755 is non-null, so no press is applied then.
 */
package com.belmemex.modules.impl.player;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ModeSetting;

import net.minecraft.class_310;

public class ToggleSneak extends Module {
    private final ModeSetting mode = new ModeSetting("mode", "", "toggle", "toggle", "hold");
    private final BooleanSetting showIndicator = new BooleanSetting("show_indicator", "", true);

    /**
     * True only between onEnable and onDisable; in toggle mode it gates each tick's press.
     */
    private boolean sneaking = false;

    public ToggleSneak() {
        super("ToggleSneak", "Toggle automático para agacharse", Category.PLAYER);

        register(mode);
        register(showIndicator);
    }

    @Override
    public void onTick() {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1755 != null) return;

        String currentMode = mode.getValue();

        if (currentMode.equals("toggle")) {
            if (sneaking) {
                // The press is applied again on every tick rather than once, so it holds for as
                // long as the flag stays true.
                mc.field_1690.field_1832.method_23481(true);
            }
        } else {
            // Hold mode - mantener pulsado
            mc.field_1690.field_1832.method_23481(true);
        }
    }

    @Override
    protected void onEnable() {
        sneaking = true;
    }

    @Override
    protected void onDisable() {
        sneaking = false;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            // Releasing the binding undoes the per-tick press so the key does not remain held
            // after disabling; it is skipped when field_1724 is null.
            mc.field_1690.field_1832.method_23481(false);
        }
    }
}
