// Stand-in for the game's LivingEntity (class_1309): health, equipment and effects set by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20f;
    public float maxHealth = 20f;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final List<class_1293> effects = new ArrayList<>();
    public int handSwingDuration = 6;

    /** getHealth */
    public float method_6032() { return health; }

    /** getMaxHealth */
    public float method_6063() { return maxHealth; }

    /** isDead */
    public boolean method_29504() { return health <= 0; }

    /** getEquippedStack: an empty stack for a free slot */
    public class_1799 method_6118(class_1304 slot) {
        class_1799 stack = equipment.get(slot);
        return stack != null ? stack : new class_1799();
    }

    /** getStatusEffects */
    public Collection<class_1293> method_6026() { return effects; }

    /** getHandSwingDuration (the mixin target ViewModel changes) */
    public int method_6028() { return handSwingDuration; }
}
