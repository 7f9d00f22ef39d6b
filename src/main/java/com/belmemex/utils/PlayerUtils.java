package com.belmemex.utils;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Utility class for player-related operations
 */
public class PlayerUtils {

    /**
     * Cached once at class load; each call reads field_1724 fresh, so these helpers follow world
     * joins and leaves without re-fetching.
     */
    private static final class_310 mc = class_310.method_1551();

    /**
     * Get current player position
     */
    public static class_243 getPosition() {
        // Returns null while no player exists, such as on the title screen; callers must
        // null-check the result.
        if (mc.field_1724 == null) return null;
        return mc.field_1724.method_19538();
    }

    /**
     * Get current player block position
     */
    public static class_2338 getBlockPosition() {
        if (mc.field_1724 == null) return null;
        return mc.field_1724.method_24515();
    }

    /**
     * Calculate distance to target player
     */
    public static double distanceTo(class_1657 target) {
        // Returns -1 when either side is missing, so callers can tell it apart from a real
        // distance, which is never negative.
        if (mc.field_1724 == null || target == null) return -1;
        return mc.field_1724.method_5739(target);
    }

    /**
     * Calculate distance to target position
     */
    public static double distanceTo(class_243 pos) {
        if (mc.field_1724 == null || pos == null) return -1;
        return mc.field_1724.method_19538().method_1022(pos);
    }

    /**
     * Check if player is on ground
     */
    public static boolean isOnGround() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_24828();
    }

    /**
     * Check if player is in water
     */
    public static boolean isInWater() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_5799();
    }

    /**
     * Check if player is in lava
     */
    public static boolean isInLava() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_5771();
    }

    /**
     * Check if player is flying
     */
    public static boolean isFlying() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_31549().field_7479;
    }

    /**
     * Check if player is in creative mode
     */
    public static boolean isCreative() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_7337();
    }

    /**
     * Check if player is in spectator mode
     */
    public static boolean isSpectator() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_7325();
    }

    /**
     * Get player health
     */
    public static float getHealth() {
        // With no player, the numeric getters return 0 rather than null, which reads the same as
        // an empty stat.
        if (mc.field_1724 == null) return 0;
        return mc.field_1724.method_6032();
    }

    /**
     * Get player hunger level
     */
    public static int getHunger() {
        if (mc.field_1724 == null) return 0;
        return mc.field_1724.method_7344().method_7586();
    }

    /**
     * Get player saturation level
     */
    public static float getSaturation() {
        if (mc.field_1724 == null) return 0;
        return mc.field_1724.method_7344().method_7589();
    }

    /**
     * Get player horizontal speed (blocks per tick)
     */
    public static double getSpeed() {
        if (mc.field_1724 == null) return 0;
        // Only the X and Z components are used, so jumping or falling does not add to the reported
        // speed.
        class_243 velocity = mc.field_1724.method_18798();
        return Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
    }

    /**
     * Get player speed in BPS (blocks per second at 20 TPS)
     */
    public static double getSpeedBPS() {
        // Converts per tick to per second assuming 20 ticks per second; for example, 0.28 blocks
        // per tick gives 5.6 BPS.
        return getSpeed() * 20.0;
    }
}
