// Stand-in for the game's Keyboard (class_309): the keys held down, key presses handed to the open
// screen or else to the key bindings, and the clipboard.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_309 {
    private final Set<Integer> held = new HashSet<>();
    private String clipboard = "";

    /** setClipboard */
    public void method_1455(String text) { clipboard = text; }

    /** getClipboard */
    public String method_1460() { return clipboard; }

    /** Host: the key goes down. */
    public void press(int code) {
        held.add(code);
        class_310 client = class_310.method_1551();
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
        if (client.field_1755 != null) {
            client.field_1755.method_25404(code, 0, 0);
        } else {
            class_304.method_1416(key, true);
            class_304.method_1420(key);
        }
    }

    /** Host: the key comes up. */
    public void release(int code) {
        held.remove(code);
        class_304.method_1416(class_3675.class_307.field_1668.method_1447(code), false);
    }

    public boolean isHeld(int code) { return held.contains(code); }

    /** Host: nothing held, empty clipboard. */
    public void clear() {
        held.clear();
        clipboard = "";
    }
}
