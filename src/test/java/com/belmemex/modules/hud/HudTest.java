/*
 * Helpers shared by the HUD tests, built on GameTest's client, module lookup, tick and frame. on()
 * enables a module and returns it so that set() can change its settings. spawn() and aimAt() place
 * entities in the world and under the crosshair. text(), of() and assertDrawn() search the drawn
 * list of a rendered frame.
 */
package com.belmemex.modules.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.Setting;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_332.Drawn;
import net.minecraft.class_3966;
import net.minecraft.class_746;

/** Shared steps of the HUD module tests: enable a module, set its settings, read back a frame. */
abstract class HudTest extends GameTest {

    <T extends Module> T on(Class<T> type) {
        T m = module(type);
        m.setEnabled(true);
        return m;
    }

    /**
     * The cast passes any value through to setValue, leaving the setting to handle whatever it is
     * given.
     */
    @SuppressWarnings("unchecked")
    static void set(Module m, String setting, Object value) {
        ((Setting<Object>) m.getSetting(setting)).setValue(value);
    }

    class_746 player() {
        return client.field_1724;
    }

    /** Puts an entity into the world at (x, 64, z) and returns it. */
    <E extends class_1297> E spawn(E e, String name, double x, double z) {
        e.setPos(x, 64, z);
        e.name = class_2561.method_43470(name);
        client.field_1687.entities.add(e);
        return e;
    }

    void aimAt(class_1297 e) {
        // null clears the hit; any entity is wrapped in a class_3966 hit result.
        client.field_1765 = e == null ? null : new class_3966(e);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    static Drawn text(class_332 ctx, String start) {
        // Matching is by prefix and only the first match is returned. A miss fails with every text
        // of the frame listed.
        return ctx.drawn.stream().filter(d -> d.kind().equals("text") && d.text().startsWith(start)).findFirst()
                .orElseThrow(() -> new AssertionError("no text " + start + " in " + ctx.texts()));
    }

    static List<Drawn> of(class_332 ctx, String kind) {
        return ctx.drawn.stream().filter(d -> d.kind().equals(kind)).collect(Collectors.toList());
    }

    static void assertDrawn(class_332 ctx, String kind, int x1, int y1, int x2, int y2, int color) {
        // Kind, both corners and the exact ARGB colour must all match a single drawn element.
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.kind().equals(kind) && d.x1() == x1 && d.y1() == y1
                && d.x2() == x2 && d.y2() == y2 && d.color() == color),
                () -> "no " + kind + " " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color)
                        + " in " + ctx.drawn);
    }
}
