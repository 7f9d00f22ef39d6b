/*
 * Free-text setting: deserialize takes only a String and stores it through setValue, so onChange
 * listeners fire.
 */
package com.belmemex.modules.settings;

public class TextSetting extends Setting<String> {

    public TextSetting(String name, String description, String value) {
        super(name, description, value);
    }

    @Override
    public void deserialize(Object data) {
        if (data instanceof String s) {
            setValue(s);
        }
    }
}
