/*
 * Supplies a world time to show in place of the real one: getWorldTime maps the selected preset to
 * a fixed tick value, or for the custom mode to the slider value, and returns -1 while disabled so
 * a negative result means no override.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;

/**
 * TimeChanger - Cambia la hora visual del mundo
 */
public class TimeChanger extends Module {

    private final ModeSetting mode = new ModeSetting("time_mode", "", "custom",
            "custom", "day", "sunset", "night", "midnight", "sunrise");

    private final NumberSetting customTime = new NumberSetting("custom_time", "",
            6000.0, 0.0, 24000.0, 100.0);

    public TimeChanger() {
        super("TimeChanger", "Cambia la hora visual del mundo", Category.RENDER);

        register(mode);
        register(customTime);
    }

    /**
     * Obtiene el tiempo del mundo para mostrar
     */
    public long getWorldTime() {
        // -1 marks no override; every other result lies between 0 and 24000.
        if (!isEnabled()) return -1L;

        String currentMode = mode.getValue();
        return switch(currentMode) {
            case "day" -> 6000L;
            case "sunset" -> 12000L;
            case "night" -> 13000L;
            case "midnight" -> 18000L;
            case "sunrise" -> 23000L;
            // Covers "custom" and any unknown mode string; longValue truncates, so 6000.0 becomes
            // 6000L.
            default -> customTime.getValue().longValue();
        };
    }

    /**
     * Si debe cambiar la hora
     */
    public boolean shouldChangeTime() {
        return isEnabled();
    }
}
