// Stand-in for the game's PassiveEntity (class_1296).
package net.minecraft;

public class class_1296 extends class_1309 {
}
