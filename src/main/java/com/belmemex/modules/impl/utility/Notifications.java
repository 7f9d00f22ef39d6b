/*
 * Each tick, while enabled and while both mc.field_1724 and mc.field_1687 exist, scans entities
 * and health and posts chat alerts, optionally with a sound, through sendAlert. Player alerts are
 * deduplicated by name in detectedPlayers rather than by time. Hostile and health checks are
 * throttled by timestamps and run only once 10 or 5 seconds have passed since the last alert of
 * their kind was actually sent. onDisable clears the name set, so players already nearby are
 * reported again after re-enabling.
 */
package com.belmemex.modules.impl.utility;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.NumberSetting;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * Notifications Module - Sistema de notificaciones y alertas
 * Avisa cuando hay jugadores cerca, hostiles, etc.
 */
public class Notifications extends Module {

    private final BooleanSetting playerAlert = new BooleanSetting("player_alert", "", true);
    private final BooleanSetting hostileAlert = new BooleanSetting("hostile_alert", "", false);
    private final BooleanSetting lowHealthAlert = new BooleanSetting("low_health_alert", "", true);

    private final NumberSetting playerRange = new NumberSetting("player_range", "", 50.0, 10.0, 100.0, 5.0);
    private final NumberSetting hostileRange = new NumberSetting("hostile_range", "", 20.0, 5.0, 50.0, 5.0);
    private final NumberSetting lowHealthThreshold = new NumberSetting("health_threshold", "", 20.0, 5.0, 50.0, 5.0);

    private final BooleanSetting playSound = new BooleanSetting("play_sound", "", true);

    /**
     * Millisecond timestamps from System.currentTimeMillis; starting at 0 lets the first checks
     * run at once.
     */
    private long lastPlayerAlert = 0;
    private long lastHostileAlert = 0;
    private long lastHealthAlert = 0;

    /**
     * Names of announced players last seen inside playerRange; a name leaves the set once that
     * player is seen beyond the range.
     */
    private Set<String> detectedPlayers = new HashSet<>();

    public Notifications() {
        super("Notifications", "Sistema de notificaciones y alertas", Category.UTILITY);

        register(playerAlert);
        register(hostileAlert);
        register(lowHealthAlert);
        register(playerRange);
        register(hostileRange);
        register(lowHealthThreshold);
        register(playSound);
    }

    @Override
    public void onTick() {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        long currentTime = System.currentTimeMillis();

        // Alert de jugadores
        if (playerAlert.getValue()) {
            checkPlayers(mc, currentTime);
        }

        // Alert de mobs hostiles
        if (hostileAlert.getValue() && currentTime - lastHostileAlert > 10000) { // Cada 10 segundos
            checkHostiles(mc, currentTime);
        }

        // Alert de vida baja
        if (lowHealthAlert.getValue() && currentTime - lastHealthAlert > 5000) { // Cada 5 segundos
            checkHealth(mc, currentTime);
        }
    }

    private void checkPlayers(class_310 mc, long currentTime) {
        double range = playerRange.getValue().doubleValue();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1657 player && player != mc.field_1724) {
                double distance = mc.field_1724.method_5739(player);
                String playerName = player.method_5477().getString();

                // A player is reported once per entry into range: inside the range and not yet in
                // the set adds and alerts, beyond it removes, so walking out and back in alerts
                // again. A name whose player no longer appears in the entity list stays in the set
                // until onDisable.
                if (distance <= range && !detectedPlayers.contains(playerName)) {
                    detectedPlayers.add(playerName);
                    sendAlert("§e[!] §fJugador detectado: §c" + playerName + " §7(" + String.format("%.0f", distance) + " blocks)");
                    lastPlayerAlert = currentTime;
                } else if (distance > range) {
                    detectedPlayers.remove(playerName);
                }
            }
        }
    }

    private void checkHostiles(class_310 mc, long currentTime) {
        double range = hostileRange.getValue().doubleValue();
        int hostileCount = 0;

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1588 && mc.field_1724.method_5739(entity) <= range) {
                hostileCount++;
            }
        }

        // With fewer than 3 hostiles nothing is sent and lastHostileAlert is unchanged, so the
        // scan repeats every tick until an alert fires.
        if (hostileCount >= 3) {
            sendAlert("§c[!] §f" + hostileCount + " mobs hostiles cerca!");
            lastHostileAlert = currentTime;
        }
    }

    private void checkHealth(class_310 mc, long currentTime) {
        // Divides method_6032() by method_6063() and scales to a percent; e.g. 4 and 20 give 20,
        // which meets the default threshold of 20 and triggers an alert.
        float healthPercent = (mc.field_1724.method_6032() / mc.field_1724.method_6063()) * 100;

        if (healthPercent <= lowHealthThreshold.getValue().doubleValue()) {
            sendAlert("§c[!] §fVida baja: §c" + String.format("%.0f%%", healthPercent));
            lastHealthAlert = currentTime;
        }
    }

    private void sendAlert(String message) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(message), false);

            if (playSound.getValue()) {
                mc.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 1.0f);
            }
        }
    }

    @Override
    protected void onDisable() {
        detectedPlayers.clear();
    }
}
