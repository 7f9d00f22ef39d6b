// Stand-in for the game's PlayerListHud (class_355): only named as a mixin target.
package net.minecraft;

public class class_355 {
}
