// Stand-in for the game's Entity (class_1297): position, rotation and state set by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    public double x, y, z;
    public double field_6014; // prevX
    public double field_5969; // prevZ
    public float yaw, pitch;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean onGround, sneaking, sprinting, touchingWater, inLava, spectator;
    public UUID uuid = UUID.randomUUID();
    public class_2561 name = class_2561.method_43470("Entity");
    public float width = 0.6f, height = 1.8f, standingEyeHeight = 1.53f;
    /** Every playSound call, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();

    public record PlayedSound(class_3414 sound, float volume, float pitch) {
    }

    /** Host helper: sets x, y, z. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    /** getYaw */
    public float method_36454() { return yaw; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** getName */
    public class_2561 method_5477() { return name; }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getEyePos */
    public class_243 method_33571() { return new class_243(x, y + standingEyeHeight, z); }

    /** getStandingEyeHeight */
    public float method_5751() { return standingEyeHeight; }

    /** getHeight */
    public float method_17682() { return height; }

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    /** getBlockPos */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getBoundingBox */
    public class_238 method_5829() {
        double h = width / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + height, z + h);
    }

    /** getRotationVec: unit look vector from yaw and pitch (degrees). */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current yaw and pitch are used, unlike the game, which
        // interpolates them over the partial tick; yaw 0 and pitch 0 give (0, 0, 1).
        double p = Math.toRadians(pitch);
        double yw = Math.toRadians(yaw);
        return new class_243(-Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 e) {
        double dx = x - e.x, dy = y - e.y, dz = z - e.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceTo */
    public float method_5739(class_1297 e) {
        return (float) Math.sqrt(method_5858(e));
    }

    /** isSneaking */
    public boolean method_5715() { return sneaking; }

    /** setSprinting */
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    /** isOnGround */
    public boolean method_24828() { return onGround; }

    /** isTouchingWater */
    public boolean method_5799() { return touchingWater; }

    /** isInLava */
    public boolean method_5771() { return inLava; }

    /** isSpectator */
    public boolean method_7325() { return spectator; }

    /** playSound: recorded in {@link #sounds} */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // The sound is only recorded here, whereas the game plays it in the world.
        sounds.add(new PlayedSound(sound, volume, pitch));
    }
}
