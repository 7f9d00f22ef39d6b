package com.belmemex.modules.settings;

/**
 * Número decimal entre min y max; cualquier valor fuera del rango se recorta al límite.
 */
public class NumberSetting extends Setting<Double> {

    private final double min;
    private final double max;
    private final double step;

    public NumberSetting(String name, String description, double value, double min, double max, double step) {
        super(name, description, Math.max(min, Math.min(max, value)));
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public void setValue(Double value) {
        super.setValue(Math.max(min, Math.min(max, value)));
    }

    /**
     * Rounded to the nearest integer, so a slider value of 79.9999 reads as 80.
     */
    public int getIntValue() {
        return (int) Math.round(value);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getStep() {
        return step;
    }

    @Override
    public void deserialize(Object data) {
        if (data instanceof Number n) {
            setValue(n.doubleValue());
        }
    }
}
