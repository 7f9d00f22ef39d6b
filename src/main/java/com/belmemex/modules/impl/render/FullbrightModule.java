package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.NumberSetting;

/**
 * Fullbright Module - Sube el gamma del juego al valor configurado
 */
public class FullbrightModule extends Module {

    /**
     * Range 1.0 to 15.0 in steps of 0.5, default 10.0. The value is written into the gamma option
     * as is, with no scaling.
     */
    private final NumberSetting brightness = register(new NumberSetting(
            "brightness",
            "",
            10.0,  // Valor por defecto
            1.0,   // Mínimo
            15.0,  // Máximo (Gamma alto = más brillo)
            0.5
    ));

    // Guardar el valor original del gamma
    private double originalGamma;

    public FullbrightModule() {
        super("Fullbright", "Aumenta el brillo del juego para ver en la oscuridad", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        // Gamma is read and saved only when options exist. onDisable writes back whatever value
        // was last saved here.
        if (mc.field_1690 != null) {
            // Guardar el gamma original
            originalGamma = mc.field_1690.method_42473().method_41753();
            // Aplicar el brillo configurado
            updateBrightness();
        }
    }

    @Override
    protected void onDisable() {
        if (mc.field_1690 != null) {
            // Restaurar el gamma original
            mc.field_1690.method_42473().method_41748(originalGamma);
        }
    }

    @Override
    public void onTick() {
        // Actualizar el brillo cada tick (por si cambia el valor en settings)
        if (mc.field_1690 != null) {
            // Reapplied every tick, so a changed brightness setting takes effect without toggling
            // the module.
            updateBrightness();
        }
    }

    /**
     * Actualiza el brillo según el valor de la setting
     */
    private void updateBrightness() {
        double gammaValue = brightness.getValue().doubleValue();
        mc.field_1690.method_42473().method_41748(gammaValue);
    }

    /**
     * Devuelve el brillo configurado
     */
    public double getBrightness() {
        return brightness.getValue().doubleValue();
    }
}
