/*
 * Exposes the hurt-camera settings for other code to read; shouldDisableShake needs the module
 * enabled, while getReduction converts the percentage regardless of isEnabled().
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.NumberSetting;

/**
 * NoHurtCam - Elimina el efecto de cámara al recibir daño
 */
public class NoHurtCam extends Module {

    private final BooleanSetting disableShake = new BooleanSetting("no_shake", "", true);
    private final NumberSetting reduction = new NumberSetting("reduction", "", 100.0, 0.0, 100.0, 10.0);

    public NoHurtCam() {
        super("NoHurtCam", "Elimina el efecto de cámara al recibir daño", Category.RENDER);
        register(disableShake);
        register(reduction);
    }

    public boolean shouldDisableShake() {
        return isEnabled() && disableShake.getValue();
    }

    /**
     * Dividing by 100 turns the 0 to 100 setting into a factor: the default 100 gives 1.0 and each
     * step of 10 adds 0.1.
     */
    public float getReduction() {
        return reduction.getValue().floatValue() / 100.0f;
    }
}
