package com.belmemex.modules.settings;

import java.util.List;

/**
 * Una opción de una lista fija de modos.
 */
public class ModeSetting extends Setting<String> {

    private final List<String> modes;

    public ModeSetting(String name, String description, String defaultMode, String... modes) {
        super(name, description, defaultMode);
        this.modes = List.of(modes);
    }

    public String getMode() {
        return value;
    }

    /**
     * A mode not in the list is ignored and the current one is kept.
     */
    public void setMode(String mode) {
        if (modes.contains(mode)) {
            setValue(mode);
        }
    }

    public List<String> getModes() {
        return modes;
    }

    /**
     * Ignores case, so is("Toggle") matches the mode "toggle".
     */
    public boolean is(String mode) {
        return value.equalsIgnoreCase(mode);
    }

    @Override
    public void deserialize(Object data) {
        if (data instanceof String s) {
            setMode(s);
        }
    }
}
