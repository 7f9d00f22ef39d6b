// Stand-in for the game's BlockState (class_2680); only passed through to the mod's hooks.
package net.minecraft;

public class class_2680 {
}
