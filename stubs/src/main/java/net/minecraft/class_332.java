// Stand-in for the game's DrawContext (class_332): instead of drawing, it records every fill, gradient,
// text, item, item overlay and entity it is asked to draw, with its corners moved through the current
// matrices, so a run can print and a test can read what a frame drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_332 {
    /** One draw: kind, screen corners after the matrices, colour (ARGB) and text (or null). */
    public record Drawn(String kind, int x1, int y1, int x2, int y2, int color, String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332() {
        this(class_310.method_1551());
    }

    public class_332(class_310 client) {
        this.client = client;
    }

    /** getMatrices */
    public class_4587 method_51448() { return matrices; }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color, null);
    }

    /** fillGradient: top colour recorded as the colour, bottom colour as hex text. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        record("gradient", x1, y1, x2, y2, colorStart, String.format("%08X", colorEnd));
    }

    /** drawText: returns the x where the text ends (one more with a shadow). */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int width = textRenderer.method_1727(text);
        record("text", x, y, x + width, y + textRenderer.field_2000, color, text);
        return x + width + (shadow ? 1 : 0);
    }

    /** drawItem: a 16x16 icon; an empty stack draws nothing. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        record("item", x, y, x + 16, y + 16, 0, stack.toString());
    }

    /** drawStackOverlay: the count when it is not 1, over a 16x16 slot. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        String count = stack.method_7947() != 1 ? String.valueOf(stack.method_7947()) : "";
        record("overlay", x, y, x + 16, y + 16, 0, count);
    }

    /** Host helper: the text of every text draw, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (d.kind().equals("text")) out.add(d.text());
        }
        return out;
    }

    void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = matrices.method_23760().method_23761().transformPosition(new Vector3f(x2, y2, 0));
        drawn.add(new Drawn(kind, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color, text));
    }
}
