// Stand-in for the game's VertexFormat (class_293) and its DrawMode (class_5596).
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** DrawMode */
    public enum class_5596 {
        field_27382, // QUADS
        field_27380, // TRIANGLE_STRIP
        field_27381  // TRIANGLE_FAN
    }
}
