// Stand-in for the game's BossBarHud (class_337): only named as a mixin target.
package net.minecraft;

public class class_337 {
}
