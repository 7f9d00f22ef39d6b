/*
 * Checks a fresh start: config.json is written, the mod's three keybinds are registered with their
 * default codes, and the modules are registered by category and by name. Unreadable config files
 * fall back to defaults, and a module key toggles once per press but not while typing in chat.
 */
package com.belmemex;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.core.ModuleManager;
import com.belmemex.modules.Category;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.hud.FPSModule;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_304;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

    @Test
    void startWritesConfigRegistersKeysAndModules() {
        assertTrue(Files.exists(configFile("config.json")));
        // Each binding of the mod's category becomes translationKey=code in registration order, so
        // the list is compared in exact order.
        List<String> keys = client.field_1690.allKeys.stream()
                .filter(k -> "key.category.hud420".equals(k.getCategory()))
                .map(k -> k.getTranslationKey() + "=" + k.getCode()).collect(Collectors.toList());
        assertEquals(List.of("key.hud420.abrir_menu=344", "key.hud420.hud_editor=72", "key.hud420.zoom=67"), keys);
        ModuleManager manager = ModuleManager.getInstance();
        assertEquals(33, manager.getModuleCount());
        // The counts per category add up to 2+1+10+15+1+4+0 = 33, the same as the module total
        // checked above.
        int[] perCategory = new int[Category.values().length];
        for (Category category : Category.values()) {
            perCategory[category.ordinal()] = manager.getModulesByCategory(category).size();
        }
        // COMBAT, MOVEMENT, RENDER, HUD, PLAYER, UTILITY, WORLD
        assertArrayEquals(new int[] {2, 1, 10, 15, 1, 4, 0}, perCategory);
        // Lookup by the name fps and lookup by class give the same instance.
        assertSame(manager.getModule("fps"), manager.getModule(FPSModule.class));
    }

    @Test
    void brokenConfigFilesAreSkipped() throws Exception {
        Files.writeString(configFile("modules.json"), "{ not json");
        Files.writeString(configFile("config.json"), "{ not json");
        // Both files are unparseable, yet start must still register all 33 modules and leave
        // Coords at its default, off.
        start();
        assertEquals(33, ClientMod.getInstance().getModuleManager().getModuleCount());
        assertFalse(module(CoordsModule.class).isEnabled());
        tick();
        assertTrue(frame().texts().contains("GUISettings"));
    }

    @Test
    void moduleKeyTogglesOncePerPress() {
        CoordsModule coords = module(CoordsModule.class);
        coords.setKeyBinding(75);
        // Held across two ticks, the key toggles Coords on only once; after the release, a tap
        // toggles it back off.
        client.field_1774.press(75);
        tick();
        tick();
        assertTrue(coords.isEnabled());
        client.field_1774.release(75);
        tick();
        tap(75);
        assertFalse(coords.isEnabled());
        // typed into the chat, the key is text and toggles nothing
        client.method_1507(new class_408(""));
        tap(75);
        assertFalse(coords.isEnabled());
    }
}
