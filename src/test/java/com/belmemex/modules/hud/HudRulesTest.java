/*
 * Checks the boundary rules behind the HUD modules, sweeping inputs across each threshold and
 * reading a frame after each step. Direction sectors and yaw wrapping are read from both the
 * compact coordinates line and the text-style direction line. Durability, ping and health colours
 * are checked on each side of every band edge. Combo, click and mob counting are checked against
 * real time, press edges and the radius, and the last test renders the HUD editor's sample
 * content.
 */
package com.belmemex.modules.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.gui.screens.HudEditorScreen;
import com.belmemex.modules.impl.hud.*;
import com.belmemex.modules.impl.render.DamageIndicator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** The rules the HUD modules rest on: sectors, colour bands, combo and click counting, mob radius. */
class HudRulesTest extends HudTest {

    @Test
    void directionSectorsAndYawWrapping() {
        on(DirectionHUD.class);
        set(module(DirectionHUD.class), "style", "text");
        on(CoordsModule.class);
        set(module(CoordsModule.class), "compact", true);
        // Both modules draw into the same frame: the compact coordinates line is text 0 and the
        // direction line is text 2.
        Map<Float, String> expected = new LinkedHashMap<>();
        expected.put(0f, "S");
        expected.put(22.4f, "S");
        // Each 45° sector includes its lower edge: S covers -22.5 up to but not including 22.5, so
        // 22.5 is already SW, and 157.5 is N while -157.5 is NE.
        expected.put(22.5f, "SW");
        expected.put(-22.5f, "S");
        expected.put(-22.6f, "SE");
        expected.put(157.5f, "N");
        expected.put(-157.5f, "NE");
        expected.put(-157.6f, "N");
        expected.put(-90f, "E");
        // Yaw outside one turn wraps by whole turns: 450 and -270 both face W, 540 faces N and
        // -720 faces S.
        expected.put(450f, "W");
        expected.put(-270f, "W");
        expected.put(540f, "N");
        expected.put(-720f, "S");
        expected.forEach((yaw, dir) -> {
            player().yaw = yaw;
            List<String> texts = frame().texts();
            assertTrue(texts.get(0).endsWith("[" + dir + "]"), yaw + " " + texts.get(0));
            assertTrue(texts.get(2).startsWith(dir + " ("), yaw + " " + texts.get(2));
        });
        set(module(CoordsModule.class), "compact", false);
        set(module(CoordsModule.class), "biome", false);
        // With compact and biome off, text 3 is the direction line. The exact diagonals resolve to
        // the axes listed here, so -45 gives +Z and 45 gives -X.
        float[] yaws = {-45, 45, 180, 270};
        String[] axes = {"+Z", "-X", "-Z", "+X"};
        for (int i = 0; i < yaws.length; i++) {
            player().yaw = yaws[i];
            assertTrue(frame().texts().get(3).endsWith("(" + axes[i] + ")"), axes[i]);
        }
    }

    @Test
    void durabilityColourBands() {
        on(ArmorHUD.class);
        // maxDamage 100 makes the remaining points equal the percentage: 67 and up is green, 34–66
        // yellow, 16–33 orange, 15 and below red.
        int[][] bands = {{67, 0xFF00FF00}, {66, 0xFFFFFF00}, {34, 0xFFFFFF00}, {33, 0xFFFF8800},
            {16, 0xFFFF8800}, {15, 0xFFFF0000}, {1, 0xFFFF0000}};
        for (int[] band : bands) {
            class_1799 helmet = new class_1799(class_1802.field_8805);
            helmet.maxDamage = 100;
            helmet.damage = 100 - band[0];
            player().equipment.put(class_1304.field_6169, helmet);
            assertEquals(band[1], text(frame(), String.valueOf(band[0])).color(), "durability " + band[0]);
        }
    }

    @Test
    void pingColourBands() {
        PingDisplay ping = on(PingDisplay.class);
        // Bands start at 0, 50, 100, 150, 200 and 300 ms; 49, 99, 199 and 299 stay in the lower
        // band.
        int[][] bands = {{0, 0xFF00FF00}, {49, 0xFF00FF00}, {50, 0xFF7FFF00}, {99, 0xFF7FFF00}, {100, 0xFFFFFF00},
            {150, 0xFFFF7F00}, {199, 0xFFFF7F00}, {200, 0xFFFF3F00}, {299, 0xFFFF3F00}, {300, 0xFFFF0000}};
        // The player's own list entry holds the latency the HUD reads.
        class_640 entry = player().field_3944.method_2871(player().method_5667());
        for (int[] band : bands) {
            entry.latency = band[0];
            assertEquals(band[1], text(frame(), "Ping:").color(), "ping " + band[0]);
        }
        set(ping, "color_by_ping", false);
        set(ping, "text_color", 0xFF123456);
        // With colour by ping off, the fixed text_color is used.
        assertEquals(0xFF123456, text(frame(), "Ping:").color());
        player().field_3944.playerListEntries.clear();
        // With no list entry for the player, the ping falls back to 0.
        assertEquals("Ping: 0ms", text(frame(), "Ping:").text());
    }

    @Test
    void healthColourBands() {
        on(DamageIndicator.class);
        class_1588 zombie = spawn(new class_1588(), "Zombie", 0, 3);
        zombie.maxHealth = 100;
        aimAt(zombie);
        // maxHealth 100 makes health the percentage: 67 and up is green, 34–66 yellow, 33 and
        // below red, and the top border takes that colour.
        int[][] bands = {{67, 0xFF55FF55}, {66, 0xFFFFFF55}, {34, 0xFFFFFF55}, {33, 0xFFFF5555}};
        for (int[] band : bands) {
            zombie.health = band[0];
            tick();
            assertDrawn(frame(), "fill", 10, 100, 175, 102, band[1]);
        }
        set(module(DamageIndicator.class), "percentage", true);
        // Percentage mode replaces the health line, so 33 of 100 shows as 33%.
        assertEquals("33%", frame().texts().get(1));
        zombie.health = 0; // a dead target draws nothing
        assertTrue(of(frame(), "entity").isEmpty());
    }

    @Test
    void comboTimeoutAndTargetChange() throws Exception {
        on(ComboCounter.class);
        set(module(ComboCounter.class), "combo_timeout", 1.0);
        // The 1.0 timeout set just above is what lets the sleep below end the combo.
        class_1588 a = spawn(new class_1588(), "A", 0, 2);
        class_1588 b = spawn(new class_1588(), "B", 1, 2);
        aimAt(a);
        hit();
        hit();
        assertEquals(List.of("2", "2"), numbers());
        aimAt(b);
        hit();
        assertEquals(List.of("1", "2"), numbers());  // another target starts again
        aimAt(null);
        hit();
        assertEquals(List.of("1", "2"), numbers());  // a miss neither adds nor resets
        aimAt(b);
        client.field_1690.field_1886.method_23481(true);
        ticks(5);                                    // held: one hit
        client.field_1690.field_1886.method_23481(false);
        tick();
        assertEquals(List.of("2", "2"), numbers());
        // The timeout runs on real time, so the test sleeps 1.1 s, and the tick after it applies
        // the timeout.
        Thread.sleep(1100);
        tick();
        assertEquals(List.of("0", "2"), numbers());  // timed out, best kept
        aimAt(a);
        hit();
        // The first hit after a timeout starts again at 1.
        assertEquals(List.of("1", "2"), numbers());
    }

    /**
     * Texts 1 and 3 are the values that follow the Combo: and Max: labels.
     */
    private List<String> numbers() {
        List<String> t = frame().texts();
        return List.of(t.get(1), t.get(3));
    }

    private void hit() {
        client.field_1690.field_1886.method_23481(true);
        tick();
        client.field_1690.field_1886.method_23481(false);
        tick();
    }

    @Test
    void clicksPerSecondCountedOnThePressEdge() throws Exception {
        on(CPSCounter.class);
        on(Keystrokes.class);
        class_304 attack = client.field_1690.field_1886;
        attack.method_23481(true);
        // Holding the key across five ticks and two frames counts one click in both the CPS
        // counter and the Keystrokes LMB count.
        ticks(5);
        frame();
        class_332 ctx = frame();
        assertEquals("1 | 0 CPS", text(ctx, "1 |").text());
        assertEquals("1", lmbCount(ctx));
        attack.method_23481(false);
        tick();
        frame();
        // Releasing for a tick and pressing again makes the second edge.
        attack.method_23481(true);
        tick();
        ctx = frame();
        assertEquals("2 | 0 CPS", text(ctx, "2 |").text());
        assertEquals("2", lmbCount(ctx));
        attack.method_23481(false);
        // Waiting 1.05 s lets both presses age out, with no tick or release needed.
        Thread.sleep(1050);
        ctx = frame();
        assertEquals("0 | 0 CPS", text(ctx, "0 |").text());  // only the last second counts
        assertEquals("0", lmbCount(ctx));
    }

    private static String lmbCount(class_332 ctx) {
        List<String> t = ctx.texts();
        // The LMB count is the text drawn right after the LMB label.
        return t.get(t.indexOf("LMB") + 1);
    }

    @Test
    void mobCounterRadiusAndGrouping() {
        MobCounter counter = on(MobCounter.class);
        spawn(new class_1588(), "Edge", 32, 0);        // exactly on the radius: counted
        spawn(new class_1588(), "Out", 32.01, 0);
        spawn(new class_1296(), "Cow", 0, -7);
        spawn(new class_1657(), "Steve", 5, 5);
        spawn(new class_1531(), "Stand", 1, 1);      // living but in no group
        ticks(9);
        assertEquals("§7Σ Total: §f0", frame().texts().get(3));  // refreshed every 10 ticks
        // The tenth tick refreshes the counts: Edge at exactly 32 counts, Out at 32.01 does not,
        // and Stand adds nothing.
        tick();
        assertEquals(List.of("§c⚔ Hostiles: §f1", "§a♥ Passive: §f1", "§b☻ Players: §f1", "§7Σ Total: §f3"),
                frame().texts().subList(0, 4));
        set(counter, "radius", 8.0);
        set(counter, "show_hostile", false);
        // Radius 8 keeps Cow at 7 and Steve at about 7.07 (√50) and drops Edge. Hiding hostiles
        // removes their line.
        ticks(10);
        assertEquals(List.of("§a♥ Passive: §f1", "§b☻ Players: §f1", "§7Σ Total: §f2"), frame().texts().subList(0, 3));
    }

    @Test
    void editorShowsSamplesWithNothingWornOrTargeted() {
        on(ArmorHUD.class);
        on(PotionHUD.class);
        on(DamageIndicator.class);
        // In play, with no armour worn, no effects and no target, these modules draw none of their
        // content.
        assertTrue(frame().texts().stream().noneMatch(t -> t.contains("Zombie") || t.contains("Speed")));
        tap(72);
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        class_332 ctx = new class_332(client);
        // The editor is rendered into a fresh context with the pointer at (-100, -100), outside
        // the screen.
        client.field_1755.method_25394(ctx, -100, -100, 1f);
        // The editor supplies sample content: four armour pieces, sample effects, a sample target
        // and a Player entity.
        assertEquals(List.of("1 minecraft:diamond_helmet", "1 minecraft:diamond_chestplate",
                "1 minecraft:diamond_leggings", "1 minecraft:diamond_boots"),
                of(ctx, "item").stream().map(class_332.Drawn::text).toList());
        List<String> texts = ctx.texts();
        assertTrue(texts.containsAll(List.of("363", "Speed II §73:45", "Regeneration §71:30", "§7Zombie",
                "§c♥ §f15.0 / 20.0")), texts::toString);
        assertEquals("Player", of(ctx, "entity").get(0).text());
    }
}
