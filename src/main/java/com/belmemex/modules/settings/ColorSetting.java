package com.belmemex.modules.settings;

/**
 * Color ARGB; se guarda como el int ARGB (un número en modules.json).
 */
public class ColorSetting extends Setting<Integer> {

    public ColorSetting(String name, String description, int argb) {
        super(name, description, argb);
    }

    /**
     * Opaque color from its components, each 0-255.
     */
    public ColorSetting(String name, String description, int r, int g, int b) {
        this(name, description, 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
    }

    public int getColor() {
        return value;
    }

    public void setColor(int argb) {
        setValue(argb);
    }

    @Override
    public void deserialize(Object data) {
        if (data instanceof Number n) {
            setValue(n.intValue());
        }
    }
}
