package com.belmemex.modules.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base de todos los settings de un módulo. El nombre es también la clave en modules.json.
 */
public abstract class Setting<T> {

    private final String name;
    private final String description;
    protected T value;

    private final List<Consumer<T>> listeners = new ArrayList<>();
    private BooleanSupplier visibility = () -> true;

    protected Setting(String name, String description, T value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Stores the value and tells every onChange listener, in registration order.
     */
    public void setValue(T value) {
        this.value = value;
        for (Consumer<T> listener : listeners) {
            listener.accept(value);
        }
    }

    public void onChange(Consumer<T> listener) {
        listeners.add(listener);
    }

    /**
     * The setting is shown only while the condition holds, e.g. {@code background::isEnabled}.
     */
    public void visibleWhen(BooleanSupplier condition) {
        this.visibility = condition;
    }

    public boolean isVisible() {
        return visibility.getAsBoolean();
    }

    /**
     * The value as written to modules.json: a Boolean, Number, String or int[].
     */
    public Object serialize() {
        return value;
    }

    /**
     * Takes back what serialize() wrote, as ModuleManager.loadConfig reads it: a Boolean, a
     * Number of any type, a String or an int[]. A value of another form is ignored.
     */
    public abstract void deserialize(Object data);
}
