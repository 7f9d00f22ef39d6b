/*
 * On/off setting whose deserialize accepts only a Boolean and leaves the value unchanged for any
 * other loaded data.
 */
package com.belmemex.modules.settings;

public class BooleanSetting extends Setting<Boolean> {

    public BooleanSetting(String name, String description, boolean value) {
        super(name, description, value);
    }

    public boolean isEnabled() {
        return value;
    }

    @Override
    public void deserialize(Object data) {
        if (data instanceof Boolean b) {
            setValue(b);
        }
    }
}
