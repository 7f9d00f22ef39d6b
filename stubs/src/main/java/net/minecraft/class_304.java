// Stand-in for the game's KeyBinding (class_304): a named binding to one key that follows the key's
// state and counts its presses; every binding made is kept in one registry the keyboard feeds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_306 key;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.key = type.method_1447(code);
        this.category = category;
        ALL.add(this);
    }

    /** isPressed */
    public boolean method_1434() { return pressed; }

    /** wasPressed: uses up one counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** setPressed */
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public String getTranslationKey() { return translationKey; }

    public String getCategory() { return category; }

    public int getCode() { return key.getCode(); }

    /** setKeyPressed: every binding of that key follows it. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(key)) binding.method_23481(pressed);
        }
    }

    /** onKeyPressed: every binding of that key counts one press. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(key)) binding.timesPressed++;
        }
    }

    /** Host: forget every binding. */
    public static void clearAll() {
        ALL.clear();
    }
}
