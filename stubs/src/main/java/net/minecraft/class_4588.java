// Stand-in for the game's VertexConsumer (class_4588): takes vertices one attribute at a time.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** vertex: a position moved through the matrix. */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** color */
    class_4588 method_22915(float red, float green, float blue, float alpha);

    /** normal */
    class_4588 method_22914(float x, float y, float z);
}
