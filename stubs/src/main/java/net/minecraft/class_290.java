// Stand-in for the game's VertexFormats (class_290).
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293("position_color"); // POSITION_COLOR
}
