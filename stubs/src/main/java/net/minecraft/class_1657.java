// Stand-in for the game's PlayerEntity (class_1657): inventory, abilities, hunger and chat messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661(this);
    public final class_1656 abilities = new class_1656();
    public final class_1702 hunger = new class_1702();
    public boolean creative;
    /** Every text sent with sendMessage, in order. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657() {
        name = class_2561.method_43470("Player");
        standingEyeHeight = 1.62f;
    }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** getHungerManager */
    public class_1702 method_7344() { return hunger; }

    /** isCreative */
    public boolean method_7337() { return creative; }

    /** sendMessage (chat or action bar): recorded in {@link #messages} */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
