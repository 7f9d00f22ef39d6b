// Stand-in for the game's GameOptions (class_315): the movement and mouse key bindings, HUD hidden flag,
// gamma and field of view.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /**
     * The bindings keep the game's default keys, because this stub never reads saved options from
     * a file, unlike the game's GameOptions, which loads them when it is built.
     */
    public final class_304 field_1894 = key("key.forward", 87, "key.categories.movement");
    public final class_304 field_1913 = key("key.left", 65, "key.categories.movement");
    public final class_304 field_1881 = key("key.back", 83, "key.categories.movement");
    public final class_304 field_1849 = key("key.right", 68, "key.categories.movement");
    public final class_304 field_1903 = key("key.jump", 32, "key.categories.movement");
    public final class_304 field_1867 = key("key.sprint", 341, "key.categories.movement");
    public final class_304 field_1832 = key("key.sneak", 340, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    /** allKeys: every binding shown in the controls screen, the mod's included. */
    public final List<class_304> allKeys = new ArrayList<>(List.of(field_1894, field_1913, field_1881,
            field_1849, field_1903, field_1867, field_1832, field_1886, field_1904));

    public boolean field_1842; // hudHidden

    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Integer> fov = new class_7172<>(70);

    private static class_304 key(String name, int code, String category) {
        return new class_304(name, class_3675.class_307.field_1668, code, category);
    }

    /** getGamma */
    public class_7172<Double> method_42473() { return gamma; }

    /** getFov */
    public class_7172<Integer> method_41808() { return fov; }
}
