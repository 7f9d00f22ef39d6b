/*
 * Carries a module and the on/off state it is switching to; getNewState and isEnabled both return
 * that flag, and isDisabled returns its negation.
 */
package com.belmemex.events;

import com.belmemex.modules.Module;

public class ModuleToggleEvent extends Event {

    private final Module module;
    private final boolean newState;

    public ModuleToggleEvent(Module module, boolean newState) {
        this.module = module;
        this.newState = newState;
    }

    public Module getModule() {
        return module;
    }

    public boolean getNewState() {
        return newState;
    }

    public boolean isEnabled() {
        return newState;
    }

    public boolean isDisabled() {
        return !newState;
    }
}
