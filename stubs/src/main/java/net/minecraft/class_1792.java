// Stand-in for the game's Item (class_1792): an item kind with its id and durability.
package net.minecraft;

public class class_1792 {
    public final class_2960 id;
    /** Durability of a fresh stack; 0 when the item does not wear. */
    public final int maxDamage;

    public class_1792(String id) {
        this(id, 0);
    }

    public class_1792(String id, int maxDamage) {
        this.id = class_2960.of(id);
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
