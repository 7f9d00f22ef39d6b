// Stand-in for the game's StatusEffect (class_1291): an effect kind with its colour.
package net.minecraft;

public class class_1291 {
    public int color;

    public class_1291() {
    }

    public class_1291(int color) {
        this.color = color;
    }

    /** getColor */
    public int method_5556() { return color; }
}
