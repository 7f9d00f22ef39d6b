// Stand-in for the game's EntityRenderDispatcher (class_898): only named as a mixin target.
package net.minecraft;

public class class_898 {
}
