/*
 * Drives each behaviour module the way a player would, through key taps, held keys and game ticks,
 * and checks the client state it changes: gamma, sprinting, the sneak key binding, field of view,
 * chat and commands, sounds, the open screen and the drawn block box. The modules act on tick()
 * and key events from the shared client in GameTest, so each test sets its input first and ticks
 * before asserting. Two helpers are static so BehaviourModuleRulesTest can reuse them.
 */
package com.belmemex.modules;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.mixin.WorldRendererMixin;
import com.belmemex.modules.impl.movement.SprintModule;
import com.belmemex.modules.impl.player.ToggleSneak;
import com.belmemex.modules.impl.render.BlockOverlay;
import com.belmemex.modules.impl.render.FullbrightModule;
import com.belmemex.modules.impl.utility.AutoText;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.modules.impl.utility.Notifications;
import com.belmemex.modules.impl.utility.ZoomModule;
import com.belmemex.modules.settings.KeybindSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.TextSetting;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** One test per behaviour module (jobs 26 to 33), each going the way the game and the player go. */
class BehaviourModulesTest extends GameTest {

    /**
     * Turns each recorded chat component into its plain string, so tests compare against lists of
     * literal text, colour codes included.
     */
    static List<String> messages(class_1657 player) {
        return player.messages.stream().map(class_2561::getString).collect(Collectors.toList());
    }

    /** Runs WorldRendererMixin's handler as the game would at the head of drawBlockOutline. */
    static void drawBlockOutline(class_4587 matrices) throws Exception {
        // Keeps the last method named onDrawBlockOutline; the handler is private, hence
        // setAccessible below.
        Method handler = null;
        for (Method m : WorldRendererMixin.class.getDeclaredMethods()) {
            if (m.getName().equals("onDrawBlockOutline")) handler = m;
        }
        handler.setAccessible(true);
        class_310 mc = class_310.method_1551();
        // Arguments follow the handler's parameter order with a zero camera offset, an origin
        // block position and colour 0xFF000000; the CallbackInfo is not cancellable, so only what
        // the handler draws is observable.
        handler.invoke(new WorldRendererMixin(), matrices,
                new class_287(class_293.class_5596.field_27382, class_290.field_1576), mc.field_1724,
                0.0, 0.0, 0.0, new class_2338(0, 0, 0), new class_2680(), 0xFF000000,
                new CallbackInfo("drawBlockOutline", false));
    }

    @Test
    void fullbrightRaisesGammaAndPutsItBack() {
        FullbrightModule fullbright = module(FullbrightModule.class);
        fullbright.setKeyBinding(66);
        tap(66);
        assertTrue(fullbright.isEnabled());
        assertEquals(10.0, client.field_1690.method_42473().method_41753());
        // The second tap disables and puts back 0.5, the gamma held before the first tap.
        tap(66);
        assertEquals(0.5, client.field_1690.method_42473().method_41753());
    }

    @Test
    void sprintTogglesAndHolds() {
        SprintModule sprint = module(SprintModule.class);
        sprint.setEnabled(true);
        class_746 player = client.field_1724;
        player.field_3913.field_3905 = 1f;
        tick();
        assertTrue(player.sprinting);

        sprint.<ModeSetting>getSetting("mode").setMode("hold");
        player.sprinting = false;
        tick();
        // Hold mode does not sprint again without key 341 down.
        assertFalse(player.sprinting);
        client.field_1774.press(341);
        tick();
        assertTrue(player.sprinting);
        client.field_1774.release(341);
        sprint.setEnabled(false);
        // Disabling clears sprinting at once, before any tick.
        assertFalse(player.sprinting);
    }

    @Test
    void toggleSneakHoldsTheSneakKey() {
        ToggleSneak sneak = module(ToggleSneak.class);
        sneak.setEnabled(true);
        tick();
        // The module holds the sneak binding pressed and lets it go on the first tick after
        // disabling.
        assertTrue(client.field_1690.field_1832.method_1434());
        sneak.setEnabled(false);
        tick();
        assertFalse(client.field_1690.field_1832.method_1434());
    }

    @Test
    void zoomNarrowsFieldOfViewWhileCIsHeld() {
        module(ZoomModule.class).setEnabled(true);
        client.field_1690.method_41808().method_41748(90);
        client.field_1774.press(67);
        tick();
        assertEquals(30, client.field_1690.method_41808().method_41753());
        client.field_1774.release(67);
        // Released, the 90 the player had comes back on the next tick.
        tick();
        assertEquals(90, client.field_1690.method_41808().method_41753());
    }

    @Test
    void notificationsAnnounceAPlayerComingIntoRange() {
        module(Notifications.class).setEnabled(true);
        class_1657 other = new class_1657();
        other.name = class_2561.method_43470("Steve");
        other.setPos(30, 64, 0);
        client.field_1687.entities.add(other);
        tick();
        tick();
        assertEquals(List.of("§e[!] §fJugador detectado: §cSteve §7(30 blocks)"), messages(client.field_1724));
        assertEquals(1, client.field_1724.sounds.size());
        // The one sound played must be the very object comp_349 gives for field_14622.
        assertSame(class_3417.field_14622.comp_349(), client.field_1724.sounds.get(0).sound());
    }

    @Test
    void autoTextSendsChatOnItsKey() {
        AutoText autoText = module(AutoText.class);
        autoText.<TextSetting>getSetting("Texto 1").setValue("gg");
        autoText.<KeybindSetting>getSetting("Tecla 1").setKeyCode(71);
        autoText.setEnabled(true);
        tap(71);
        assertEquals(List.of("gg"), client.field_1724.field_3944.chatMessages);
        assertEquals(List.of(), client.field_1724.field_3944.commands);
    }

    @Test
    void guiSettingsThemeColoursTheClickGui() throws Exception {
        GUISettings gui = module(GUISettings.class);
        assertTrue(gui.isEnabled());
        tap(344);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);
        // Rendering starts 350 ms after the screen opened, so it draws the screen as it stands
        // that long after the tap.
        Thread.sleep(350);
        for (String theme : List.of("navy", "dark", "light")) {
            gui.<ModeSetting>getSetting("theme_select").setMode(theme);
            class_332 ctx = new class_332(client);
            client.field_1755.method_25394(ctx, 0, 0, 1f);
            // Each theme's background colour; the theme passes if any fill drawn in this frame has
            // it.
            int background = theme.equals("navy") ? 0xFF1A1A2E : theme.equals("dark") ? 0xFF0D0D0D : 0xFFF5F5F5;
            assertTrue(ctx.drawn.stream().anyMatch(d -> d.kind().equals("fill") && d.color() == background), theme);
        }
    }

    @Test
    void blockOverlayFillsTheTargetedBlock() throws Exception {
        module(BlockOverlay.class).setEnabled(true);
        client.field_1765 = new class_3965(new class_2338(3, 64, -2));
        client.field_1773.method_19418().pos = new class_243(0.5, 65.5, 0.5);
        drawBlockOutline(new class_4587());
        assertEquals(1, class_286.drawn.size());
        class_9801 box = class_286.drawn.get(0);
        assertEquals(class_293.class_5596.field_27382, box.mode());
        // 24 positions, four for each of a cube's six faces.
        assertEquals(24, box.positions().size());
        Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
        box.positions().forEach(p -> { min.min(p); max.max(p); });
        // Block (3, 64, -2) minus the camera at (0.5, 65.5, 0.5) gives this minimum, and the
        // maximum is one block further on each axis, so positions are camera-relative.
        assertEquals(new Vector3f(2.5f, -1.5f, -2.5f), min);
        assertEquals(new Vector3f(3.5f, -0.5f, -1.5f), max);
    }
}
