/*
 * Checks that labels the player sees come out translated and that every key the code looks up has
 * an entry in the language file. Tests enable modules through module(), render a frame or the HUD
 * editor, and match the drawn texts against the English strings. Keys with no entry are passed
 * straight to TranslationHelper to pin each lookup's fallback.
 */
package com.belmemex.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.core.ModuleManager;
import com.belmemex.gui.screens.HudEditorScreen;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.DirectionHUD;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.impl.hud.PingDisplay;
import com.belmemex.modules.settings.ModeSetting;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_304;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class TranslationHelperTest extends GameTest {

    @Test
    void labelsShownToThePlayerAreTranslated() {
        module(PingDisplay.class).setEnabled(true);
        DirectionHUD direction = module(DirectionHUD.class);
        direction.setEnabled(true);
        // Switching the style to text makes the heading a drawn string that the frame's texts can
        // match.
        direction.<ModeSetting>getSetting("style").setMode("text");
        List<String> texts = frame().texts();
        assertTrue(texts.containsAll(List.of("Ping: 0ms", "S (South)")), texts.toString());
        assertEquals("Combat", Category.COMBAT.getDisplayName());
        assertEquals("Shows your frames per second", module(FPSModule.class).getDescription());
    }

    @Test
    void everyLabelTheCodeLooksUpIsInTheLanguageFile() {
        for (Module module : ModuleManager.getInstance().getModules()) {
            // A missing description comes back as an empty string (see missingKeysFallBack), so a
            // non-empty one means its key was found.
            assertFalse(module.getDescription().isEmpty(), module.getName());
        }
        for (Category category : Category.values()) {
            // A missing category name falls back to what was passed in, so a name that differs
            // from the id proves a translation was used.
            assertNotEquals(category.getId(), category.getDisplayName());
        }
        for (class_304 key : client.field_1690.allKeys) {
            // Only the mod's own bindings are checked; other categories are skipped.
            if (key.getCategory().equals("key.category.hud420")) {
                // In the stub, hasTranslation just checks that en_us.json contains the key.
                assertTrue(class_1074.method_4663(key.getTranslationKey()), key.getTranslationKey());
                assertTrue(class_1074.method_4663(key.getCategory()));
            }
        }
    }

    @Test
    void missingKeysFallBack() {
        // no hud420.module.fps key: the display name is the module's id
        assertEquals("FPS", module(FPSModule.class).getDisplayName());
        // Each lookup falls back differently: category gives the name passed in, description gives
        // an empty string, gui gives the bare key, translate gives the full key.
        assertEquals("Nether", TranslationHelper.getCategoryName("Nether"));
        assertEquals("", TranslationHelper.getModuleDescription("NoSuchModule"));
        assertEquals("no_such_text", TranslationHelper.gui("no_such_text"));
        assertEquals("hud420.nothing", TranslationHelper.translate("hud420.nothing"));
    }

    @Test
    void hudEditorFillsItsPlaceholders() {
        // Opens the editor and then renders whatever screen is current, with the mouse at 0,0,
        // into a fresh context that records the texts drawn.
        client.method_1507(HudEditorScreen.getInstance());
        class_332 context = new class_332(client);
        client.field_1755.method_25394(context, 0, 0, 1f);
        assertTrue(context.texts().containsAll(List.of("Grid: ON", "Reset all", "§7Drag a module to move it",
                "§7Drag §f↘§7 to resize", "§7Click §cX§7 to disable", "§7ESC to save and exit")),
                context.texts().toString());
    }
}
