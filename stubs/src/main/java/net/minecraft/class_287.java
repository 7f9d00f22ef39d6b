// Stand-in for the game's BufferBuilder (class_287): collects the positions of the vertices it is given
// (moved through their matrix); colours and normals are accepted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<Vector3f> positions = new ArrayList<>();

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        positions.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    /** end */
    public class_9801 method_60800() {
        return new class_9801(mode, format, List.copyOf(positions));
    }
}
