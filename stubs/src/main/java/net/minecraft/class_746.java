// Stand-in for the game's ClientPlayerEntity (class_746): the local player.
package net.minecraft;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744();   // input
    public class_634 field_3944 = new class_634();   // networkHandler
}
