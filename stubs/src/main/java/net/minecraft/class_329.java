// Stand-in for the game's InGameHud (class_329): only named as a mixin target.
package net.minecraft;

public class class_329 {
}
