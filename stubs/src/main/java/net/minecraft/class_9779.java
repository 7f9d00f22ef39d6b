// Stand-in for the game's RenderTickCounter (class_9779): gives the frame's partial tick.
package net.minecraft;

public interface class_9779 {
    /** getTickDelta */
    float method_60637(boolean ignoreFreeze);
}
