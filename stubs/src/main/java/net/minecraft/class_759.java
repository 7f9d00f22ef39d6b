// Stand-in for the game's HeldItemRenderer (class_759): only named as a mixin target.
package net.minecraft;

public class class_759 {
}
