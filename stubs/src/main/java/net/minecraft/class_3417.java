// Stand-in for the game's SoundEvents (class_3417): the sound entries the mod plays.
package net.minecraft;

public class class_3417 {
    /** The entry Notifications plays (NAMES.md gives no readable name; the id says which it is). */
    public static final class_6880.class_6883<class_3414> field_14622 =
            class_6880.class_6883.of("minecraft:field_14622", new class_3414(class_2960.of("minecraft:field_14622")));
}
