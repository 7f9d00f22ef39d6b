// Stand-in for the game's MutableText (class_5250): literal text, or a translation key (with arguments)
// translated through I18n when read.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        }
        return class_1074.method_4662(key, values);
    }

    @Override
    public String toString() {
        return getString();
    }
}
