/*
 * Checks that module state survives a restart of the game in the same folder. Stopping the client
 * writes config.json and modules.json, and closing the ClickGUI or the HUD editor with Escape
 * writes modules.json. The next start reads the values back into new module instances.
 */
package com.belmemex;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.gui.ClickGuiTest;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.gui.screens.HudEditorScreen;
import com.belmemex.modules.impl.hud.ArrayListModule;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.settings.BooleanSetting;

import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class SaveTest extends GameTest {

    @Test
    void stoppingTheClientSavesAndTheNextStartRestores() throws Exception {
        // config.json already exists after start, so it is deleted to prove that stop writes it
        // again; modules.json must still be missing after the setters, so changing a module alone
        // saves nothing.
        Files.delete(configFile("config.json"));
        FPSModule fps = module(FPSModule.class);
        fps.setEnabled(true);
        fps.setHudPosition(120, 130);
        fps.setHudScale(2f);
        fps.<BooleanSetting>getSetting("show_background").setValue(false);
        assertFalse(Files.exists(configFile("modules.json")));

        Main.stop(client);
        assertTrue(Files.exists(configFile("config.json")));
        assertTrue(Files.exists(configFile("modules.json")));

        start();
        FPSModule restored = module(FPSModule.class);
        // A different instance shows that the restored values come from the files, not from
        // objects kept across starts.
        assertNotSame(fps, restored);
        assertTrue(restored.isEnabled());
        assertEquals(120, restored.getHudX());
        assertEquals(130, restored.getHudY());
        assertEquals(2f, restored.getHudScale());
        assertFalse(restored.<BooleanSetting>getSetting("show_background").getValue());
    }

    @Test
    void closingTheClickGuiOrTheHudEditorSavesModules() throws Exception {
        CoordsModule coords = module(CoordsModule.class);
        client.method_1507(ClickGUIScreen.getInstance());
        coords.setEnabled(true);
        // Escape (key 256) closes the screen, and the file read right after shows that the save
        // happens during that press.
        client.field_1774.press(256);
        assertNull(client.field_1755);
        String afterGui = Files.readString(configFile("modules.json"));
        assertTrue(afterGui.contains("\"Coords\": {\n    \"enabled\": true"), afterGui);

        client.method_1507(HudEditorScreen.getInstance());
        coords.setHudPosition(77, 88);
        client.field_1774.press(256);
        assertNull(client.field_1755);
        String afterEditor = Files.readString(configFile("modules.json"));
        // Comparing with the earlier contents shows that closing the editor rewrote the file.
        assertNotEquals(afterGui, afterEditor);
        assertTrue(afterEditor.contains("\"hudX\": 77,\n    \"hudY\": 88"), afterEditor);
    }

    @Test
    void aDefaultOnModuleSwitchedOffInTheClickGuiStaysOffAfterARestart() throws Exception {
        assertTrue(module(ArrayListModule.class).isEnabled());
        tap(344);
        ClickGuiTest.click(client, ClickGuiTest.at(ClickGuiTest.draw(client, 0, 0), "HUD"), 0);
        // A wheel step of -20 scrolls the HUD cards before the ArrayList card is clicked.
        client.field_1755.method_25401(200, 100, 0, -20);
        ClickGuiTest.click(client, ClickGuiTest.at(ClickGuiTest.draw(client, 0, 0), "ArrayList"), 0);
        tap(344);
        assertNull(client.field_1755);

        start();
        assertFalse(module(ArrayListModule.class).isEnabled());
        // StartTest finds GUISettings drawn with the default modules; here, with ArrayList off
        // after the restart, that text is gone from the frame.
        assertFalse(frame().texts().contains("GUISettings"));
    }
}
