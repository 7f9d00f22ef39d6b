// Stand-in for the game's Window (class_1041): an 854x480 framebuffer at GUI scale 2.
package net.minecraft;

public class class_1041 {
    public int framebufferWidth = 854;
    public int framebufferHeight = 480;
    public double scaleFactor = 2.0;

    /** getHandle */
    public long method_4490() { return 1L; }

    /** getScaleFactor */
    public double method_4495() { return scaleFactor; }

    /** getScaledWidth */
    public int method_4486() { return (int) Math.ceil(framebufferWidth / scaleFactor); }

    /** getScaledHeight */
    public int method_4502() { return (int) Math.ceil(framebufferHeight / scaleFactor); }
}
