// Stand-in for the game's ItemStack (class_1799): an item, a count and its wear.
package net.minecraft;

public class class_1799 {
    public class_1792 item;
    public int count;
    public int damage;
    public int maxDamage;

    /** An empty stack (air, count 0). */
    public class_1799() {
        this(class_1802.field_8162, 0);
    }

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.maxDamage = item.maxDamage;
    }

    /** getItem */
    public class_1792 method_7909() { return item; }

    /** getCount */
    public int method_7947() { return count; }

    /** getDamage */
    public int method_7919() { return damage; }

    /** getMaxDamage */
    public int method_7936() { return maxDamage; }

    /** isEmpty */
    public boolean method_7960() {
        return count <= 0 || item == class_1802.field_8162;
    }

    /** isDamageable */
    public boolean method_7963() {
        return maxDamage > 0;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
