// Stand-in for the game's Items (class_1802): the item kinds the mod names.
package net.minecraft;

/**
 * Only twelve item kinds exist here, unlike the game's Items, which holds every vanilla item.
 */
public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("minecraft:air"); // AIR
    public static final class_1792 field_8107 = new class_1792("minecraft:arrow");
    public static final class_1792 field_8087 = new class_1792("minecraft:tipped_arrow");
    public static final class_1792 field_8236 = new class_1792("minecraft:spectral_arrow");
    public static final class_1792 field_8288 = new class_1792("minecraft:totem_of_undying");
    public static final class_1792 field_8463 = new class_1792("minecraft:golden_apple");
    public static final class_1792 field_8367 = new class_1792("minecraft:enchanted_golden_apple");
    public static final class_1792 field_8634 = new class_1792("minecraft:ender_pearl");
    public static final class_1792 field_8805 = new class_1792("minecraft:diamond_helmet", 363);
    public static final class_1792 field_8058 = new class_1792("minecraft:diamond_chestplate", 528);
    public static final class_1792 field_8348 = new class_1792("minecraft:diamond_leggings", 495);
    public static final class_1792 field_8285 = new class_1792("minecraft:diamond_boots", 429);
}
