// Stand-in for the game's BufferRenderer (class_286): keeps the buffers it is asked to draw in
// {@link #drawn} instead of drawing them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_286 {
    /** Host: every buffer drawn since the client's last reset. */
    public static final List<class_9801> drawn = new ArrayList<>();

    /** drawWithGlobalProgram */
    public static void method_43433(class_9801 buffer) {
        drawn.add(buffer);
    }
}
