/*
 * Integer setting holding a key code, read and written through getKeyCode and setKeyCode.
 */
package com.belmemex.modules.settings;

/**
 * Código de tecla GLFW; 0 significa sin tecla.
 */
public class KeybindSetting extends Setting<Integer> {

    public KeybindSetting(String name, String description, int keyCode) {
        super(name, description, keyCode);
    }

    public int getKeyCode() {
        return value;
    }

    public void setKeyCode(int keyCode) {
        setValue(keyCode);
    }

    @Override
    public void deserialize(Object data) {
        // Any number is accepted and truncated by intValue, so 65.0 becomes 65; non-numbers leave
        // the key unchanged.
        if (data instanceof Number n) {
            setValue(n.intValue());
        }
    }
}
