// Stand-in for the game's RotationAxis (class_7833): rotations about the positive X, Y and Z axes.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad); // POSITIVE_X
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // POSITIVE_Y
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad); // POSITIVE_Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
