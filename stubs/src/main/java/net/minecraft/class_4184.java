// Stand-in for the game's Camera (class_4184): where the camera is, as the host sets it.
package net.minecraft;

public class class_4184 {
    public class_243 pos = new class_243(0, 0, 0);

    /** getPos */
    public class_243 method_19326() { return pos; }
}
