/*
 * Checks module settings three ways: through a save and restart, through loading a hand-written
 * config, and through change listeners and visibility. The first test sets one setting of each
 * kind, saves through ModuleManager, calls start(), then fetches the modules again and reads the
 * values back. The second writes modules.json before start() to see how loading treats bad values.
 * The third registers a listener and toggles the setting that controls visibility.
 */
package com.belmemex.modules.settings;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.core.ModuleManager;
import com.belmemex.modules.impl.hud.ArmorHUD;
import com.belmemex.modules.impl.hud.PingDisplay;
import com.belmemex.modules.impl.utility.AutoText;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTest {

    @Test
    void everySettingKindSurvivesSaveAndStart() throws Exception {
        PingDisplay ping = module(PingDisplay.class);
        ping.<BooleanSetting>getSetting("show_background").setValue(false);
        ping.<ColorSetting>getSetting("background_color").setColor(0x80112233);
        ArmorHUD armor = module(ArmorHUD.class);
        armor.<ModeSetting>getSetting("orientation").setMode("horizontal");
        armor.<NumberSetting>getSetting("opacity").setValue(42.0);
        AutoText autoText = module(AutoText.class);
        autoText.<TextSetting>getSetting("Texto 2").setValue("/spawn");
        autoText.<KeybindSetting>getSetting("Tecla 2").setKeyCode(71);
        // The save has to happen before start(); the values are checked only on the modules
        // fetched after it.
        ModuleManager.getInstance().saveConfig();

        start();
        ping = module(PingDisplay.class);
        armor = module(ArmorHUD.class);
        autoText = module(AutoText.class);
        assertFalse(ping.<BooleanSetting>getSetting("show_background").isEnabled());
        assertEquals(0x80112233, ping.<ColorSetting>getSetting("background_color").getColor());
        assertEquals("horizontal", armor.<ModeSetting>getSetting("orientation").getMode());
        assertEquals(42.0, armor.<NumberSetting>getSetting("opacity").getValue());
        assertEquals("/spawn", autoText.<TextSetting>getSetting("Texto 2").getValue());
        assertEquals(71, autoText.<KeybindSetting>getSetting("Tecla 2").getKeyCode());
    }

    @Test
    void loadingKeepsValuesInsideTheirRules() throws Exception {
        // The file is written before start() so that loading reads it. "diagonal" is not a mode,
        // 900 is above the opacity range and "yes" is not a boolean.
        Files.writeString(configFile("modules.json"), "{\"ArmorHUD\": {\"settings\": {"
                + "\"orientation\": \"diagonal\", \"opacity\": 900, \"bar\": \"yes\"}}}");
        start();
        ArmorHUD armor = module(ArmorHUD.class);
        // An unknown mode and a value of the wrong kind are ignored; a number is clamped.
        assertEquals("vertical", armor.<ModeSetting>getSetting("orientation").getMode());
        NumberSetting opacity = armor.getSetting("opacity");
        assertEquals(opacity.getMax(), opacity.getValue());
        // The bar setting keeps its default of true.
        assertTrue(armor.<BooleanSetting>getSetting("bar").getValue());
    }

    @Test
    void changesReachListenersAndVisibilityFollowsItsCondition() {
        ArmorHUD armor = module(ArmorHUD.class);
        BooleanSetting background = armor.getSetting("background");
        NumberSetting opacity = armor.getSetting("opacity");
        StringBuilder seen = new StringBuilder();
        // The listener receives the new value, so 30.0 is recorded as "30".
        opacity.onChange(v -> seen.append(v.intValue()));
        opacity.setValue(30.0);
        assertEquals("30", seen.toString());
        // opacity is visible only while the background setting is on.
        background.setValue(true);
        assertTrue(opacity.isVisible());
        background.setValue(false);
        assertFalse(opacity.isVisible());
    }
}
