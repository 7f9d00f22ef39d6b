// Stand-in for the game's Input (class_744): the player's movement input.
package net.minecraft;

public class class_744 {
    public float field_3905; // movementForward
}
