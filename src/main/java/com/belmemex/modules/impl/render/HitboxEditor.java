package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;

import java.awt.Color;

/**
 * HitboxEditor Module - Personaliza el color de las hitboxes
 */
public class HitboxEditor extends Module {

    private final BooleanSetting customColor = new BooleanSetting("custom_color", "", true);

    private final ColorSetting hitboxColor = new ColorSetting("hitbox_color", "", 0xFFFFFFFF);
    private final ColorSetting eyeLineColor = new ColorSetting("eye_line_color", "", 0xFFFF0000);

    private final NumberSetting lineWidth = new NumberSetting("line_width", "", 2.0, 1.0, 5.0, 0.5);
    private final BooleanSetting showEyeLine = new BooleanSetting("show_eye_line", "", true);
    private final BooleanSetting showEyeHeight = new BooleanSetting("show_eye_height", "", true);

    private final ModeSetting style = new ModeSetting("style", "", "normal", "normal", "clean", "corners");

    private final BooleanSetting rainbow = new BooleanSetting("rainbow_mode", "", false);
    private final NumberSetting rainbowSpeed = new NumberSetting("rainbow_speed", "", 1.0, 0.1, 5.0, 0.1);

    public HitboxEditor() {
        super("HitboxEditor", "Personaliza la apariencia de las hitboxes", Category.RENDER);

        // Registrar settings
        register(customColor);
        register(hitboxColor);
        register(eyeLineColor);
        register(lineWidth);
        register(showEyeLine);
        register(showEyeHeight);
        register(style);
        register(rainbow);
        register(rainbowSpeed);
    }

    /**
     * Verifica si el custom color está activado
     */
    public boolean useCustomColor() {
        // Custom color counts only while the module is enabled. The other getters do not check
        // isEnabled.
        return customColor.getValue() && isEnabled();
    }

    /**
     * Obtiene el color de la hitbox (con soporte para rainbow)
     */
    public int getHitboxColor() {
        // Rainbow replaces only the hitbox color. The eye line color is never affected.
        if (rainbow.getValue()) {
            return getRainbowColor();
        }
        return hitboxColor.getValue();
    }

    /**
     * Obtiene el color de la línea del eye
     */
    public int getEyeLineColor() {
        return eyeLineColor.getValue();
    }

    /**
     * Obtiene el grosor de las líneas
     */
    public float getLineWidth() {
        return lineWidth.getValue().floatValue();
    }

    /**
     * Si debe mostrar la línea del eye height
     */
    public boolean shouldShowEyeLine() {
        return showEyeLine.getValue();
    }

    /**
     * Si debe mostrar el eye height
     */
    public boolean shouldShowEyeHeight() {
        return showEyeHeight.getValue();
    }

    /**
     * Obtiene el estilo de renderizado
     */
    public String getStyle() {
        return style.getValue();
    }

    /**
     * Genera un color arcoiris basado en el tiempo
     */
    private int getRainbowColor() {
        float speed = rainbowSpeed.getValue().floatValue();
        // The hue repeats every 10000/speed ms. For example, speed 2.0 gives a 5000 ms cycle, and
        // 1250 ms into it the hue is 0.25. The modulo keeps the hue below 1.
        float hue = (System.currentTimeMillis() % (long)(10000f / speed)) / (10000f / speed);

        // Convertir HSB a RGB
        return Color.HSBtoRGB(hue, 1.0f, 1.0f) | 0xFF000000;
    }

    /**
     * Obtiene los valores RGB del color de la hitbox (0-1)
     */
    public float getRed() {
        // Colors are ARGB ints. Each channel is masked to 0..255 and divided by 255, so a channel
        // of 0x80 gives 128/255 ≈ 0.502.
        int color = getHitboxColor();
        return ((color >> 16) & 0xFF) / 255f;
    }

    public float getGreen() {
        int color = getHitboxColor();
        return ((color >> 8) & 0xFF) / 255f;
    }

    public float getBlue() {
        int color = getHitboxColor();
        return (color & 0xFF) / 255f;
    }

    public float getAlpha() {
        int color = getHitboxColor();
        // Alpha comes from the top byte. In rainbow mode it is always 1.0.
        return ((color >> 24) & 0xFF) / 255f;
    }

    /**
     * Obtiene los valores RGB del color del eye line (0-1)
     */
    public float getEyeRed() {
        // There is no alpha getter for the eye line. The default 0xFFFF0000 gives red 1.0, green 0
        // and blue 0.
        int color = getEyeLineColor();
        return ((color >> 16) & 0xFF) / 255f;
    }

    public float getEyeGreen() {
        int color = getEyeLineColor();
        return ((color >> 8) & 0xFF) / 255f;
    }

    public float getEyeBlue() {
        int color = getEyeLineColor();
        return (color & 0xFF) / 255f;
    }
}
