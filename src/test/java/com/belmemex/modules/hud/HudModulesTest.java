/*
 * Drives each HUD module through a rendered frame and checks what it draws. Each test enables one
 * module with on(), sets the client, player, world or key state, and runs ticks where the module
 * samples per tick. It then calls frame() and matches the drawn text, fills, items and entities by
 * exact box and ARGB colour. Settings changed through set() between frames take effect on the next
 * frame without enabling the module again.
 */
package com.belmemex.modules.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.modules.impl.hud.*;
import com.belmemex.modules.impl.render.Crosshair;
import com.belmemex.modules.impl.render.DamageIndicator;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** Each HUD module, enabled on a joined world, draws from the game state the host sets. */
class HudModulesTest extends HudTest {

    @Test
    void fpsShowsTheClientFps() {
        on(FPSModule.class);
        client.fps = 144;
        class_332 ctx = frame();
        // The text box is 48 px wide for the 8 characters of "FPS: 144". The background fill
        // reaches 4 px past it left and right, 3 px above and 2 px below.
        assertDrawn(ctx, "text", 14, 73, 62, 82, 0xFFFFFFFF);
        assertEquals("FPS: 144", text(ctx, "FPS:").text());
        assertDrawn(ctx, "fill", 10, 70, 66, 84, 0x80000000);
    }

    @Test
    void coordsShowPositionFacingAndBiome() {
        on(CoordsModule.class);
        // 12.5 shows as 13 and -3.25 as -3, so the default lines round to whole blocks; yaw 90
        // reads as W, facing -X.
        player().setPos(12.5, 64, -3.25);
        player().yaw = 90;
        client.field_1687.biome = class_6880.class_6883.of("minecraft:dark_forest", new class_1959());
        List<String> lines = frame().texts();
        assertEquals(List.of("§cX: §f13", "§aY: §f64", "§9Z: §f-3", "§7Dir: §fW §7(-X)", "§7Biome: §fDark Forest"),
                lines.subList(0, 5));

        set(module(CoordsModule.class), "compact", true);
        set(module(CoordsModule.class), "decimals", 2.0);
        // Compact mode puts X, Y and Z on one line with the number of decimals set, here 2, and
        // appends the facing in brackets.
        assertEquals("XYZ: 12.50 / 64.00 / -3.25 §7[W]", frame().texts().get(0));
    }

    @Test
    void armorHudShowsWornArmourWithDurability() {
        on(ArmorHUD.class);
        class_1799 boots = new class_1799(class_1802.field_8285);
        boots.damage = 300; // 129 of 429 left: 0.30, orange
        player().equipment.put(class_1304.field_6169, new class_1799(class_1802.field_8805));
        player().equipment.put(class_1304.field_6166, boots);
        class_332 ctx = frame();
        // vertical: the empty chest and legs slots leave no gap
        assertDrawn(ctx, "item", 5, 5, 21, 21, 0);
        // The boots sit 20 px below the helmet: a 16 px icon plus 4 px per worn piece, with
        // nothing added for the empty slots between.
        assertDrawn(ctx, "item", 5, 25, 21, 41, 0);
        // The helmet was never damaged, so its 363 remaining points are drawn in green beside the
        // icon.
        assertDrawn(ctx, "text", 61, 10, 79, 19, 0xFF00FF00);
        assertEquals("363", text(ctx, "363").text());
        // The boots' 0.30 falls in the orange band, so the durability bar and the number both use
        // 0xFFFF8800.
        assertDrawn(ctx, "fill", 25, 33, 34, 36, 0xFFFF8800);
        assertDrawn(ctx, "text", 61, 30, 79, 39, 0xFFFF8800);

        set(module(ArmorHUD.class), "orientation", "horizontal");
        ctx = frame();
        // In horizontal mode the boots move 20 px right of the helmet. The bar goes under the icon
        // and is 5 px long instead of 9 px.
        assertDrawn(ctx, "item", 25, 5, 41, 21, 0);
        assertDrawn(ctx, "fill", 25, 25, 30, 28, 0xFFFF8800);
    }

    @Test
    void mobCounterCountsEachGroupWithinTheRadius() {
        on(MobCounter.class);
        spawn(new class_1588(), "Zombie", 10, 0);
        spawn(new class_1588(), "Far", 40, 0);
        spawn(new class_1296(), "Cow", 0, 5);
        spawn(new class_1657(), "Steve", 0, -20);
        spawn(new class_1531(), "Stand", 1, 1);
        // Ten ticks are run so the counts get refreshed. Far, 40 blocks away, is outside the
        // default radius and the class_1531 entity falls in no group, which leaves a total of 3.
        ticks(10);
        assertEquals(List.of("§c⚔ Hostiles: §f1", "§a♥ Passive: §f1", "§b☻ Players: §f1", "§7Σ Total: §f3"),
                frame().texts().subList(0, 4));
    }

    @Test
    void potionHudListsEffectsWithLevelAndTime() {
        on(PotionHUD.class);
        // Amplifier 1 shows as II, and 4500 ticks show as 3:45 (4500 / 20 = 225 s).
        player().effects.add(new class_1293(class_6880.class_6883.of("minecraft:speed", new class_1291(0x7CAFC6)), 4500, 1));
        // A duration of -1 shows as ∞.
        player().effects.add(new class_1293(class_6880.class_6883.of("minecraft:fire_resistance", new class_1291(0xE49A3A)), -1, 0));
        // Amplifier 10 shows as the number 11, and 100 ticks show as 0:05.
        player().effects.add(new class_1293(class_6880.class_6883.of("minecraft:jump_boost", new class_1291(0x22FF4C)), 100, 10));
        class_332 ctx = frame();
        assertEquals(List.of("Speed II §73:45", "Fire Resistance §7∞", "Jump Boost 11 §70:05"), ctx.texts().subList(0, 3));
        // Each name is drawn in its effect's colour at full alpha. Rows are 14 px apart, so the
        // second row starts at 114.
        assertDrawn(ctx, "text", 10, 100, 88, 109, 0xFF7CAFC6);
        assertEquals(114, text(ctx, "Fire").y1());
    }

    @Test
    void modernHudShowsFpsPingAndMemory() {
        on(ModernHUD.class);
        client.fps = 45;
        player().field_3944.method_2871(player().method_5667()).latency = 42;
        class_332 ctx = frame();
        // 45 FPS maps to 0xFFAA00; only the RGB bits are compared.
        assertEquals(0xFFAA00, text(ctx, "FPS: 45").color() & 0xFFFFFF);
        text(ctx, "Ping: 42ms");
        // Memory use depends on the running JVM, so only the used/total MB shape is checked.
        assertTrue(ctx.texts().stream().anyMatch(t -> t.matches("\\d+/\\d+ MB")), ctx.texts()::toString);
    }

    @Test
    void keystrokesLightHeldKeysAndCountMouseClicks() {
        on(Keystrokes.class);
        set(module(Keystrokes.class), "show_sneak", true);
        // These two held keys are what make W and Sneak draw as pressed below.
        client.field_1690.field_1894.method_23481(true);
        client.field_1690.field_1832.method_23481(true);
        // Each press and each release gets its own frame. The LMB count reaches 2, while RMB,
        // never pressed, stays at 0.
        for (int i = 0; i < 2; i++) {
            client.field_1690.field_1886.method_23481(true);
            frame();
            client.field_1690.field_1886.method_23481(false);
            frame();
        }
        class_332 ctx = frame();
        assertEquals(List.of("W", "A", "S", "D", "—", "Sneak", "LMB", "2", "RMB", "0"), ctx.texts().subList(0, 10));
        assertDrawn(ctx, "fill", 34, 100, 56, 122, 0xFFFFFFFF);   // W held
        // A held key's cell is filled white and its label turns black; A is not held and keeps
        // white text.
        assertEquals(0xFF000000, text(ctx, "W").color());
        assertEquals(0xFFFFFFFF, text(ctx, "A").color());
        assertEquals(0xFF000000, text(ctx, "Sneak").color());
    }

    @Test
    void directionHudShowsCompassAndText() {
        on(DirectionHUD.class);
        player().yaw = 110; // between west (90) and north-west (135)
        class_332 ctx = frame();
        class_332.Drawn w = text(ctx, "W");
        class_332.Drawn nw = text(ctx, "NW");
        assertTrue(w.x1() < 260 && nw.x1() > 260, ctx.drawn::toString); // turning right leads to NW
        player().yaw = 90;
        // The direction being faced is highlighted in 0xFF55FFFF.
        assertEquals(0xFF55FFFF, text(frame(), "W").color());

        set(module(DirectionHUD.class), "style", "text");
        set(module(DirectionHUD.class), "show_coords", true);
        player().setPos(1.25, 70, -8);
        ctx = frame();
        // Text style writes the name out in brackets and the coordinates with one decimal, so 1.25
        // becomes 1.3.
        assertEquals(List.of("W (West)", "1.3, 70.0, -8.0"), ctx.texts().subList(0, 2));
        // The coordinates line starts at y 28, below the direction line.
        assertEquals(28, text(ctx, "1.3").y1());
    }

    @Test
    void reachDisplayShowsDistanceToTheEntityHit() {
        on(ReachDisplay.class);
        aimAt(spawn(new class_1588(), "Zombie", 0, 3));
        tick();
        // The reach is taken on the tick that sees the hit on the entity 3 blocks along z.
        assertEquals("Reach: 3.09 blocks", text(frame(), "Reach").text());
        aimAt(null);
        tick();
        // With no target, the next tick resets the value to 0.00 instead of keeping the last
        // reach.
        assertEquals("Reach: 0.00 blocks", text(frame(), "Reach").text());
    }

    @Test
    void comboCounterCountsHitsInARowOnOneTarget() {
        on(ComboCounter.class);
        aimAt(spawn(new class_1588(), "Zombie", 0, 2));
        // Five press-release pairs on the same target give a combo and a best of 5, each drawn as
        // a label text and a value text.
        for (int i = 0; i < 5; i++) hit();
        class_332 ctx = frame();
        assertEquals(List.of("Combo: ", "5", "Max: ", "5"), ctx.texts().subList(0, 4));
        // The combo value is drawn in 0xFFFFFF55.
        assertEquals(0xFFFFFF55, text(ctx, "5").color());
    }

    /**
     * Holds the attack key for one tick and releases it for the next, so every call makes a new
     * press edge.
     */
    void hit() {
        client.field_1690.field_1886.method_23481(true);
        tick();
        client.field_1690.field_1886.method_23481(false);
        tick();
    }

    @Test
    void cpsCounterCountsBothButtons() {
        on(CPSCounter.class);
        hit();
        hit();
        // The second key stays held; one tick of it counts as one right click.
        client.field_1690.field_1904.method_23481(true);
        tick();
        // The default display shows left clicks, then right clicks; rmb_only drops the left count.
        assertEquals("2 | 1 CPS", text(frame(), "2 |").text());
        set(module(CPSCounter.class), "display_mode", "rmb_only");
        assertEquals("1 CPS", text(frame(), "1 CPS").text());
    }

    @Test
    void packDisplayShowsFirstCustomPackOrAll() {
        on(PackDisplay.class);
        // With no packs listed, the module falls back to Default.
        assertEquals(List.of("Pack: ", "Default"), frame().texts().subList(0, 2));
        List<class_3288> packs = client.method_1520().enabledProfiles;
        packs.add(new class_3288("vanilla", class_2561.method_43470("Default")));
        packs.add(new class_3288("fabric", class_2561.method_43470("Fabric Mods")));
        packs.add(new class_3288("file/faithful", class_2561.method_43470("Faithful 32x")));
        packs.add(new class_3288("file/other", class_2561.method_43470("Other")));
        // The vanilla and fabric entries are passed over and the first file/ pack is named; Other
        // comes second and is not shown.
        assertEquals(List.of("Pack: ", "Faithful 32x"), frame().texts().subList(0, 2));
        set(module(PackDisplay.class), "show_all_packs", true);
        // show_all_packs lists every enabled entry under a header, built-in ones included.
        assertEquals(List.of("Resource Packs:", "Default", "Fabric Mods", "Faithful 32x", "Other"),
                frame().texts().subList(0, 5));
    }

    @Test
    void serverInfoShowsAddressAndPlayers() {
        on(ServerInfoHUD.class);
        // With neither a server nor a server entry, the HUD reports Singleplayer with 1/1 players.
        assertEquals(List.of("Server: ", "Singleplayer", "Players: ", "1/1"), frame().texts().subList(0, 4));
        client.server = new class_1132();
        // A class_1132 on the client shows as Mundo Local with 1/8 players.
        assertEquals(List.of("Server: ", "Mundo Local", "Players: ", "1/8"), frame().texts().subList(0, 4));
        client.server = null;
        client.serverEntry = new class_642("mc.example.net");
        player().field_3944.addPlayer(new class_640());
        // A server entry shows its address. With two player-list entries the count is worded as
        // jugadores, with no maximum.
        assertEquals(List.of("Server: ", "mc.example.net", "Players: ", "2 jugadores"), frame().texts().subList(0, 4));
    }

    @Test
    void speedHudShowsBlocksPerSecondAndGraph() {
        on(SpeedHUD.class);
        player().setPos(0.3, 64, 0.4); // 0.5 blocks since the last tick
        ticks(2);
        class_332 ctx = frame();
        // 0.5 blocks per tick at 20 ticks a second is 10 b/s, and 10 × 3.6 gives 36.0 km/h.
        assertEquals("10.00 b/s (36.0 km/h)", text(ctx, "10.00").text());
        assertDrawn(ctx, "fill", 14, 368, 15, 369, 0xFF55FFFF);  // first sample at the top (10 b/s is the scale)
        // The next sample sits 1 px to the right at the same height.
        assertDrawn(ctx, "fill", 15, 368, 16, 369, 0xFF55FFFF);
    }

    @Test
    void inventoryHudCountsKeyItems() {
        on(InventoryHUD.class);
        class_1799[] main = player().inventory.main;
        // The stacks in slots 0, 5 and 20 add up to 10 + 5 + 3 = 18, so slot 20 counts as well.
        main[0] = new class_1799(class_1802.field_8107, 10);
        main[5] = new class_1799(class_1802.field_8236, 5);
        main[20] = new class_1799(class_1802.field_8087, 3);
        main[1] = new class_1799(class_1802.field_8288, 1);
        // The item in slot 1 and the one in the class_1304.field_6171 equipment slot together give
        // 2; the stacks of 2 and 3 added next give 5.
        player().equipment.put(class_1304.field_6171, new class_1799(class_1802.field_8288, 1));
        main[2] = new class_1799(class_1802.field_8463, 2);
        main[3] = new class_1799(class_1802.field_8367, 3);
        class_332 ctx = frame();
        // Each count appears twice and the second copy carries the colour. An item not present
        // still shows 0.
        assertEquals(List.of("18", "18", "2", "2", "5", "5", "0", "0"), ctx.texts().subList(0, 8));
        // 18 is drawn white, 2 yellow and 0 red.
        assertEquals(0xFFFFFFFF, ctx.drawn.stream().filter(d -> "18".equals(d.text())).toList().get(1).color());
        assertEquals(0xFFFFFF55, ctx.drawn.stream().filter(d -> "2".equals(d.text())).toList().get(1).color());
        assertEquals(0xFFFF5555, ctx.drawn.stream().filter(d -> "0".equals(d.text())).toList().get(1).color());
        // Each tracked item's icon is drawn once with a count of 1, whatever amount is held.
        assertEquals(List.of("1 minecraft:arrow", "1 minecraft:totem_of_undying", "1 minecraft:golden_apple",
                "1 minecraft:ender_pearl"), of(ctx, "item").stream().map(class_332.Drawn::text).toList());
    }

    @Test
    void pingDisplayShowsOwnLatencyColouredByRange() {
        on(PingDisplay.class);
        player().field_3944.method_2871(player().method_5667()).latency = 120;
        class_332 ctx = frame();
        // 120 ms lies in the yellow band; the text box starts at (14, 153).
        assertDrawn(ctx, "text", 14, 153, 80, 162, 0xFFFFFF00);
        assertEquals("Ping: 120ms", text(ctx, "Ping").text());
        set(module(PingDisplay.class), "show_hud", false);
        // With show_hud off, no ping text is drawn.
        assertTrue(frame().texts().stream().noneMatch(t -> t.startsWith("Ping:")));
    }

    @Test
    void damageIndicatorShowsTargetedEntityHealth() {
        on(DamageIndicator.class);
        class_1588 zombie = spawn(new class_1588(), "Zombie", 0, 3);
        zombie.health = 10;
        aimAt(zombie);
        tick();
        class_332 ctx = frame();
        // 10 of 20 health gives 10.0 / 20.0, and the entity itself is drawn under its name.
        assertEquals(List.of("Zombie", "§c♥ §f10.0 / 20.0"), ctx.texts().subList(0, 2));
        assertEquals("Zombie", of(ctx, "entity").get(0).text());
        assertDrawn(ctx, "fill", 65, 132, 115, 137, 0xFFFFFF55); // half of the 100 px bar
        assertDrawn(ctx, "fill", 10, 100, 175, 102, 0xFFFFFF55);  // top border in the health colour

        // A player target's name gets the §b prefix.
        aimAt(spawn(new class_1657(), "Steve", 0, 2));
        tick();
        assertEquals("§bSteve", frame().texts().get(0));
        aimAt(spawn(new class_1531(), "Stand", 0, 2));
        tick();
        // A class_1531 target gets no entity drawn.
        assertTrue(of(frame(), "entity").isEmpty());
    }

    @Test
    void crosshairDrawsItsStylesAtTheCentre() {
        Crosshair crosshair = on(Crosshair.class);
        class_332 ctx = frame();
        // size 8, thickness 2, gap 3 around (213, 120)
        assertDrawn(ctx, "fill", 212, 109, 214, 117, 0xFFFFFFFF);
        // The right arm starts gap 3 to the right of 213, at 216, and runs 8 px to 224.
        assertDrawn(ctx, "fill", 216, 119, 224, 121, 0xFFFFFFFF);
        assertTrue(crosshair.shouldHideVanillaCrosshair());

        aimAt(spawn(new class_1588(), "Zombie", 0, 2));
        client.field_1690.field_1886.method_23481(true);
        tick(); // attack gap 4, less 0.5 in the same tick
        ctx = frame();
        // With the 3.5 attack gap added, the top arm now ends at 114, and aiming at an entity
        // turns it red.
        assertDrawn(ctx, "fill", 212, 106, 214, 114, 0xFFFF5555);

        set(crosshair, "crosshair_style", "circle");
        assertDrawn(frame(), "fill", 221, 120, 223, 122, 0xFFFF5555);
        set(crosshair, "crosshair_style", "dynamic_cross");
        player().velocity = new class_243(0.3, 0, 0.4);  // gap grows by 10 per block of speed
        ticks(8);
        // After eight more ticks the attack gap has dropped to 0 at 0.5 a tick. Speed 0.5 adds 5,
        // so a gap of 8 ends the top arm at 112.
        assertDrawn(frame(), "fill", 212, 104, 214, 112, 0xFFFF5555);
        set(crosshair, "crosshair_style", "dot");
        // Dot style draws one 3 × 3 square over the centre.
        assertDrawn(frame(), "fill", 212, 119, 215, 122, 0xFFFF5555);
        client.field_1690.field_1842 = true;
        // With client.field_1690.field_1842 set, nothing is drawn at the crosshair's x.
        assertTrue(of(frame(), "fill").stream().noneMatch(d -> d.x1() == 212));
    }
}
