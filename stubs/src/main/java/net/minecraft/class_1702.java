// Stand-in for the game's HungerManager (class_1702): food and saturation set by the host.
package net.minecraft;

public class class_1702 {
    public int foodLevel = 20;
    public float saturationLevel = 5f;

    /** getFoodLevel */
    public int method_7586() { return foodLevel; }

    /** getSaturationLevel */
    public float method_7589() { return saturationLevel; }
}
