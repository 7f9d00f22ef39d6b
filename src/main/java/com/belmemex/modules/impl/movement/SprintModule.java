/*
 * Asks the game to sprint by calling method_5728(true) each tick under one of two modes, and calls
 * method_5728(false) once when the module is disabled. In the first branch sprint is requested
 * while field_3905 is positive, or always with the omnidirectional setting. That branch also
 * requires method_5715 to be false and method_7344().method_7586() to exceed 6. The other branch
 * requests it while field_1867 reports pressed and method_5715 is false. Ticks never pass false,
 * so when the conditions stop holding the module simply stops requesting sprint.
 */
package com.belmemex.modules.impl.movement;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ModeSetting;

public class SprintModule extends Module {
    private final ModeSetting mode = register(new ModeSetting("mode", "", "toggle", "toggle", "hold"));
    private final BooleanSetting omnidirectional = register(new BooleanSetting("omnidirectional", "", false));

    public SprintModule() {
        super("Sprint", "Sprint automático", Category.MOVEMENT);
    }

    @Override
    protected void onEnable() {
    }

    @Override
    protected void onDisable() {
        if (mc.field_1724 != null) {
            // Turns sprint off when the module stops, as long as field_1724 exists at that moment.
            mc.field_1724.method_5728(false);
        }
    }

    @Override
    public void onTick() {
        if (!isInGame())
            return;

        if (mode.is("Toggle")) {
            // Modo toggle: sprint automático si camina hacia adelante
            boolean canSprint = mc.field_1724.field_3913.field_3905 > 0 || omnidirectional.getValue();

            // The comparison is strict, so a method_7586 value of exactly 6 does not sprint.
            if (canSprint && !mc.field_1724.method_5715() && mc.field_1724.method_7344().method_7586() > 6) {
                mc.field_1724.method_5728(true);
            }
        } else {
            // Modo hold: sprint mientras se pulsa la tecla de sprint
            if (mc.field_1690.field_1867.method_1434() && !mc.field_1724.method_5715()) {
                mc.field_1724.method_5728(true);
            }
        }
    }
}
