/*
 * Tests the boundary rules of the behaviour modules by setting player, key and world state in the
 * test game, running tick() and checking what each module did. The modules read this shared client
 * state on every tick, so each test changes one input at a time between ticks and asserts right
 * after. Block outline drawing and chat reading come from the helpers in BehaviourModulesTest.
 */
package com.belmemex.modules;

import static com.belmemex.modules.BehaviourModulesTest.drawBlockOutline;
import static com.belmemex.modules.BehaviourModulesTest.messages;
import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.modules.impl.movement.SprintModule;
import com.belmemex.modules.impl.render.BlockOverlay;
import com.belmemex.modules.impl.render.FullbrightModule;
import com.belmemex.modules.impl.utility.AutoText;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.modules.impl.utility.Notifications;
import com.belmemex.modules.impl.utility.ZoomModule;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.KeybindSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.modules.settings.TextSetting;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** The rules the behaviour modules rest on. */
class BehaviourModuleRulesTest extends GameTest {

    /**
     * Clears sprinting first, so after the tick it shows only whether the module set it again in
     * that tick.
     */
    private void sprintTick(class_746 player) {
        player.sprinting = false;
        tick();
    }

    @Test
    void sprintNeedsFoodAboveSixNoSneakAndForwardUnlessOmnidirectional() {
        SprintModule sprint = module(SprintModule.class);
        sprint.setEnabled(true);
        class_746 player = client.field_1724;
        player.field_3913.field_3905 = 1f;
        // Food 6 fails and 7 sprints, so the rule is food above six, not six or more.
        player.hunger.foodLevel = 6;
        sprintTick(player);
        assertFalse(player.sprinting);
        player.hunger.foodLevel = 7;
        sprintTick(player);
        assertTrue(player.sprinting);

        player.sneaking = true;
        sprintTick(player);
        assertFalse(player.sprinting);
        player.sneaking = false;

        // With no forward input sprint stops, until omnidirectional is turned on.
        player.field_3913.field_3905 = 0f;
        sprintTick(player);
        assertFalse(player.sprinting);
        sprint.<BooleanSetting>getSetting("omnidirectional").setValue(true);
        sprintTick(player);
        assertTrue(player.sprinting);
    }

    @Test
    void sprintHoldModeStopsForSneak() {
        SprintModule sprint = module(SprintModule.class);
        sprint.setEnabled(true);
        sprint.<com.belmemex.modules.settings.ModeSetting>getSetting("mode").setMode("hold");
        client.field_1724.sneaking = true;
        client.field_1774.press(341);
        // Key 341 held in hold mode starts sprinting elsewhere, but sneaking still stops it here.
        sprintTick(client.field_1724);
        assertFalse(client.field_1724.sprinting);
    }

    @Test
    void zoomRestoresThePlayersFieldOfView() {
        ZoomModule zoom = module(ZoomModule.class);
        class_7172<Integer> fov = client.field_1690.method_41808();
        client.field_1774.press(67);
        tick();
        assertEquals(70, fov.method_41753()); // off: the key does nothing

        zoom.setEnabled(true);
        zoom.<NumberSetting>getSetting("zoom_fov").setValue(50.0);
        tick();
        assertEquals(50, fov.method_41753());
        zoom.setEnabled(false);
        // Disabling mid-zoom puts the saved 70 back at once, without waiting for a tick.
        assertEquals(70, fov.method_41753());

        client.field_1774.release(67);
        // The player sets 100 between zooms, so the value to restore must be read again at each
        // zoom start; the two held ticks must not overwrite it with the zoomed value.
        fov.method_41748(100);
        zoom.setEnabled(true);
        client.field_1774.press(67);
        tick();
        tick();
        client.field_1774.release(67);
        tick();
        assertEquals(100, fov.method_41753());
    }

    @Test
    void fullbrightFollowsItsSettingAndRestoresGammaFromEnable() {
        FullbrightModule fullbright = module(FullbrightModule.class);
        class_7172<Double> gamma = client.field_1690.method_42473();
        gamma.method_41748(0.8);
        fullbright.setEnabled(true);
        fullbright.<NumberSetting>getSetting("brightness").setValue(4.5);
        tick();
        assertEquals(4.5, gamma.method_41753());
        fullbright.setEnabled(false);
        // The 0.8 saved at enable comes back, even though brightness set gamma to 4.5 meanwhile.
        assertEquals(0.8, gamma.method_41753());
    }

    @Test
    void autoTextSlotOrderCommandsAndOpenScreens() {
        AutoText autoText = module(AutoText.class);
        autoText.setEnabled(true);
        autoText.<KeybindSetting>getSetting("Tecla 1").setKeyCode(71);
        autoText.<KeybindSetting>getSetting("Tecla 2").setKeyCode(71);
        autoText.<TextSetting>getSetting("Texto 2").setValue("second");
        class_634 net = client.field_1724.field_3944;
        tap(71);
        assertEquals(List.of("second"), net.chatMessages); // empty slot 1 falls through

        autoText.<TextSetting>getSetting("Texto 1").setValue("/spawn");
        // The key is held across two ticks so a send on every tick would show as a second command.
        client.field_1774.press(71);
        tick();
        tick();
        client.field_1774.release(71);
        tick();
        assertEquals(List.of("spawn"), net.commands); // once per press, slot 1 first, slash dropped
        assertEquals(List.of("second"), net.chatMessages);

        // With any screen open the key sends nothing, so typing in chat does not fire a slot.
        client.method_1507(new class_437(class_2561.method_43470("chat")) { });
        tap(71);
        assertEquals(List.of("spawn"), net.commands);
    }

    /**
     * Moves a private timestamp back by ms, so the module sees that much time as passed without
     * the test waiting.
     */
    private static void age(Notifications n, String field, long ms) throws Exception {
        Field f = Notifications.class.getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(n, f.getLong(n) - ms);
    }

    @Test
    void notificationsPlayersOncePerEntryInRange() {
        module(Notifications.class).setEnabled(true);
        class_1657 other = new class_1657();
        other.name = class_2561.method_43470("Alex");
        other.setPos(50, 64, 0); // exactly at the range
        client.field_1687.entities.add(other);
        tick();
        tick();
        // Two ticks in range announce once; leaving to 51 and coming back to 10 announces again.
        other.setPos(51, 64, 0);
        tick();
        other.setPos(10, 64, 0);
        tick();
        assertEquals(List.of("§e[!] §fJugador detectado: §cAlex §7(50 blocks)",
                "§e[!] §fJugador detectado: §cAlex §7(10 blocks)"), messages(client.field_1724));
    }

    @Test
    void notificationsHostilesAndHealthThresholdsAndCooldowns() throws Exception {
        Notifications n = module(Notifications.class);
        n.setEnabled(true);
        n.<BooleanSetting>getSetting("hostile_alert").setValue(true);
        for (int x : new int[] {5, 10, 25}) {
            class_1588 mob = new class_1588();
            mob.setPos(x, 64, 0);
            client.field_1687.entities.add(mob);
        }
        tick(); // the third is beyond 20 blocks
        assertEquals(List.of(), messages(client.field_1724));
        // Moving the mob at 25 to exactly 20 counts it, so the 20-block limit is inclusive and the
        // alert reports 3.
        client.field_1687.entities.get(3).setPos(20, 64, 0);
        tick();
        tick();
        assertEquals(List.of("§c[!] §f3 mobs hostiles cerca!"), messages(client.field_1724));
        // 9000 ms after the alert nothing new comes, and 1001 more, 10001 in all, allows the
        // second alert.
        age(n, "lastHostileAlert", 9000);
        tick();
        assertEquals(1, client.field_1724.messages.size());
        age(n, "lastHostileAlert", 1001);
        tick();
        assertEquals(2, client.field_1724.messages.size());

        client.field_1724.messages.clear();
        n.<BooleanSetting>getSetting("hostile_alert").setValue(false);
        n.<BooleanSetting>getSetting("play_sound").setValue(false);
        client.field_1724.sounds.clear();
        client.field_1724.health = 5f; // 25 %
        tick();
        assertEquals(List.of(), messages(client.field_1724));
        client.field_1724.health = 4f; // 20 %
        tick();
        tick();
        // 4000 ms after the health alert no repeat comes, and 5001 ms in all allows the second.
        age(n, "lastHealthAlert", 4000);
        tick();
        assertEquals(List.of("§c[!] §fVida baja: §c20%"), messages(client.field_1724));
        age(n, "lastHealthAlert", 1001);
        tick();
        assertEquals(2, client.field_1724.messages.size());
        // play_sound off keeps every alert silent.
        assertEquals(List.of(), client.field_1724.sounds);
    }

    @Test
    void guiSettingsCannotBeTurnedOff() {
        GUISettings gui = module(GUISettings.class);
        // Neither its own key toggle nor setEnabled(false) turns it off.
        gui.setKeyBinding(75);
        tap(75);
        assertTrue(gui.isEnabled());
        gui.setEnabled(false);
        assertTrue(gui.isEnabled());
    }

    @Test
    void blockOverlayOnlyForAHitBlockWhileEnabled() throws Exception {
        BlockOverlay overlay = module(BlockOverlay.class);
        client.field_1765 = new class_3965(new class_2338(1, 2, 3));
        drawBlockOutline(new class_4587());
        overlay.setEnabled(true);
        client.field_1765 = new class_3965(new class_2338(1, 2, 3), true);
        drawBlockOutline(new class_4587());
        client.field_1765 = new class_3966(new class_1297());
        drawBlockOutline(new class_4587());
        // None of the three renders: disabled with a block target, enabled with the block result
        // built with true, and enabled with an entity result.
        assertEquals(List.of(), class_286.drawn);
    }
}
