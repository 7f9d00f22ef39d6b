/*
 * Holds the fire-overlay settings and exposes them through a static instance. Each getter checks
 * isEnabled() first and falls back to neutral values, no height offset and a scale of 1, while the
 * module is off, so a caller can apply the result without checking the module itself.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.NumberSetting;

/**
 * LowFire - Reduce el fuego en pantalla al quemarte
 */
public class LowFire extends Module {

    /**
     * Set by the constructor, so it refers to the most recently built LowFire and is null until
     * one exists.
     */
    private static LowFire instance;

    private final BooleanSetting removeFire = new BooleanSetting("remove_fire", "", false);
    private final NumberSetting fireHeight = new NumberSetting("fire_height", "", 0.0, -0.6, 0.0, 0.05);
    private final NumberSetting fireScale = new NumberSetting("fire_scale", "", 1.0, 0.3, 1.0, 0.1);

    public LowFire() {
        super("LowFire", "Reduce o elimina el fuego en pantalla cuando te quemas", Category.RENDER);
        instance = this;

        register(removeFire);
        register(fireHeight);
        register(fireScale);
    }

    public static LowFire getInstance() {
        return instance;
    }

    public boolean shouldRemoveFire() {
        return isEnabled() && removeFire.getValue();
    }

    public float getFireHeight() {
        return isEnabled() ? fireHeight.getValue().floatValue() : 0.0f;
    }

    public float getFireScale() {
        return isEnabled() ? fireScale.getValue().floatValue() : 1.0f;
    }
}
