/*
 * Stores first-person held-item adjustments (translation, rotation, scale and swing speed) and
 * hands them out as floats through getters. A Reset toggle acts as a button: when switched on, its
 * change listener restores every value to its default and flips itself back off. None of the
 * getters check isEnabled(), so callers receive the configured values even while the module is
 * off.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.NumberSetting;

/**
 * ViewModel - Personaliza la vista del item en mano en primera persona
 */
public class ViewModel extends Module {

    // Posición
    private final NumberSetting translateX = new NumberSetting("Position X", "Horizontal offset", 0.0, -2.0, 2.0, 0.1);
    private final NumberSetting translateY = new NumberSetting("Position Y", "Vertical offset", 0.0, -2.0, 2.0, 0.1);
    private final NumberSetting translateZ = new NumberSetting("Position Z", "Depth offset", 0.0, -2.0, 2.0, 0.1);

    // Rotación
    private final NumberSetting rotateX = new NumberSetting("Rotation X", "X rotation", 0.0, -180.0, 180.0, 5.0);
    private final NumberSetting rotateY = new NumberSetting("Rotation Y", "Y rotation", 0.0, -180.0, 180.0, 5.0);
    private final NumberSetting rotateZ = new NumberSetting("Rotation Z", "Z rotation", 0.0, -180.0, 180.0, 5.0);

    // Escala
    private final NumberSetting scale = new NumberSetting("Scale", "Item size", 1.0, 0.1, 2.0, 0.1);

    // Animación de swing
    private final BooleanSetting swingAnimation = new BooleanSetting("Swing Animation", "Modify swing animation", false);
    private final NumberSetting swingSpeed = new NumberSetting("Swing Speed", "Animation speed", 1.0, 0.1, 3.0, 0.1);

    // Reset
    private final BooleanSetting resetButton = new BooleanSetting("Reset", "Click to reset values", false);

    /**
     * resetButton is registered like the other settings, so it is stored with them, but it only
     * stays true for the moment the listener below takes to clear it.
     */
    public ViewModel() {
        super("ViewModel", "Personaliza la vista del item en mano", Category.RENDER);

        // Registrar settings
        register(translateX);
        register(translateY);
        register(translateZ);
        register(rotateX);
        register(rotateY);
        register(rotateZ);
        register(scale);
        register(swingAnimation);
        register(swingSpeed);
        register(resetButton);

        // Listener para el botón de reset
        resetButton.onChange(value -> {
            // Acting only on true means clearing the toggle with setValue(false) never triggers
            // another reset.
            if (value) {
                resetValues();
                resetButton.setValue(false);
            }
        });
    }

    /**
     * Resetea todos los valores a los iniciales
     */
    private void resetValues() {
        // These values have to match the defaults passed to the setting constructors above;
        // changing one without the other makes Reset restore something different from what a fresh
        // module starts with.
        translateX.setValue(0.0);
        translateY.setValue(0.0);
        translateZ.setValue(0.0);
        rotateX.setValue(0.0);
        rotateY.setValue(0.0);
        rotateZ.setValue(0.0);
        // Scale returns to 1.0 rather than 0, since its range starts at 0.1 and 1.0 is its
        // default.
        scale.setValue(1.0);
        swingAnimation.setValue(false);
        swingSpeed.setValue(1.0);
    }

    // Getters
    public float getTranslateX() { return translateX.getValue().floatValue(); }
    public float getTranslateY() { return translateY.getValue().floatValue(); }
    public float getTranslateZ() { return translateZ.getValue().floatValue(); }
    public float getRotateX() { return rotateX.getValue().floatValue(); }
    public float getRotateY() { return rotateY.getValue().floatValue(); }
    public float getRotateZ() { return rotateZ.getValue().floatValue(); }
    public float getScale() { return scale.getValue().floatValue(); }
    public boolean modifySwing() { return swingAnimation.getValue(); }
    public float getSwingSpeed() { return swingSpeed.getValue().floatValue(); }
}
