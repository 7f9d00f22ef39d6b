// Stand-in for the game's PlayerInventory (class_1661): 36 main slots, then the player's
// armour (feet, legs, chest, head) and off hand, read from the player's equipment.
package net.minecraft;

public class class_1661 {
    private static final class_1304[] EQUIPMENT_SLOTS = {
        class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171
    };

    public final class_1657 player;
    /** Main slots (0-8 hotbar); the host puts stacks here. */
    public final class_1799[] main = new class_1799[36];

    public class_1661(class_1657 player) {
        this.player = player;
        for (int i = 0; i < main.length; i++) {
            main[i] = new class_1799();
        }
    }

    /** size */
    public int method_5439() {
        return main.length + EQUIPMENT_SLOTS.length;
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        if (slot < main.length) return main[slot];
        return player.method_6118(EQUIPMENT_SLOTS[slot - main.length]);
    }
}
