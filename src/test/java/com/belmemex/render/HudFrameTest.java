/*
 * Checks how a whole HUD frame is put together: each enabled module draws, then the active-modules
 * list, whose layout, background, accent and rainbow follow its settings. Other tests cover when
 * the HUD is hidden, and show that a module's scale applies only to that module, even when its
 * onRender throws. text() needs an exact string match, and hasFill() compares whole Drawn values.
 */
package com.belmemex.render;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.core.ModuleManager;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.ArrayListModule;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_332.Drawn;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class HudFrameTest extends GameTest {

    private static Drawn text(class_332 frame, String text) {
        return frame.drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow();
    }

    private static boolean hasFill(class_332 frame, int x1, int y1, int x2, int y2, int color) {
        return frame.drawn.contains(new Drawn("fill", x1, y1, x2, y2, color, null));
    }

    @Test
    void frameDrawsEachEnabledModuleThenTheActiveModulesList() {
        client.fps = 60;
        module(FPSModule.class).setEnabled(true);
        module(CoordsModule.class).setEnabled(true);
        class_332 frame = frame();
        List<String> texts = frame.texts();
        // "FPS: 60" has 7 characters and is 42 px wide.
        assertEquals(new Drawn("text", 14, 73, 56, 82, 0xFFFFFFFF, "FPS: 60"), text(frame, "FPS: 60"));
        assertTrue(texts.contains("§aY: §f64"), texts.toString());
        // The list comes after the modules, widest name first, rows 10 px down from (10, 10),
        // each ending at the right edge of the list's 76 px HUD box.
        assertEquals(List.of("GUISettings", "Coords", "FPS"), texts.subList(texts.size() - 3, texts.size()));
        assertEquals(10, text(frame, "GUISettings").y1());
        assertEquals(20, text(frame, "Coords").y1());
        assertEquals(30, text(frame, "FPS").y1());
        assertEquals(86, text(frame, "FPS").x2());
        assertEquals(86, text(frame, "GUISettings").x2());
        // The background runs from 2 px left of the widest name to 4 px past the right edge, over
        // one row from y 9 to 19. The 2 px accent strip forms its left end.
        assertTrue(hasFill(frame, 18, 9, 90, 19, 0x90000000));
        assertTrue(hasFill(frame, 18, 9, 20, 19, 0xFF55FFFF));
    }

    @Test
    void activeModulesListFollowsItsSettings() {
        ArrayListModule list = module(ArrayListModule.class);
        module(FPSModule.class).setEnabled(true);
        list.setHudPosition(300, 200);
        ModeSetting position = list.getSetting("position");

        // Bottom positions stack rows upward from the set y, so FPS sits 10 px above GUISettings;
        // right positions end at x 300 + 76 = 376.
        position.setMode("right_bottom");
        class_332 frame = frame();
        assertEquals(200, text(frame, "GUISettings").y1());
        assertEquals(190, text(frame, "FPS").y1());
        assertEquals(376, text(frame, "FPS").x2());
        position.setMode("left_bottom");
        assertEquals(190, text(frame(), "FPS").y1());
        position.setMode("left_top");
        // Top positions stack rows downward, and left positions start at the set x.
        assertEquals(210, text(frame(), "FPS").y1());
        assertEquals(300, text(frame(), "FPS").x1());

        list.<BooleanSetting>getSetting("show_background").setValue(false);
        list.<ColorSetting>getSetting("accent_color").setColor(0xFFFF0000);
        frame = frame();
        // With the background off, no 0x90000000 fill is drawn, and the accent colour set here
        // paints the strip left of the FPS row.
        assertFalse(frame.drawn.stream().anyMatch(d -> d.color() == 0x90000000));
        assertTrue(hasFill(frame, 298, 209, 300, 219, 0xFFFF0000));
        assertEquals(0xFFFFFFFF, text(frame, "FPS").color());

        list.<BooleanSetting>getSetting("rainbow").setValue(true);
        frame = frame();
        // Rainbow replaces both the text colour and the accent colour with one computed colour.
        int rainbow = text(frame, "FPS").color();
        assertNotEquals(0xFFFFFFFF, rainbow);
        assertTrue(hasFill(frame, 298, 209, 300, 219, rainbow));
        assertFalse(frame.drawn.stream().anyMatch(d -> d.color() == 0xFFFF0000));
    }

    @Test
    void openScreenHidesTheHudUnlessItIsAChat() {
        module(FPSModule.class).setEnabled(true);
        client.method_1507(ClickGUIScreen.getInstance());
        // The ClickGUIScreen hides the whole HUD.
        assertEquals(List.of(), frame().drawn);
        client.method_1507(new class_408(""));
        // A class_408 screen keeps both the module output and the list.
        assertTrue(frame().texts().containsAll(List.of("FPS: 0", "FPS", "GUISettings")));
        client.method_1507(null);
        client.field_1687 = null;
        // Without a world, nothing is drawn.
        assertEquals(List.of(), frame().drawn);
    }

    @Test
    void scaledModuleIsScaledAroundItsPosition() {
        FPSModule fps = module(FPSModule.class);
        fps.setEnabled(true);
        fps.setHudPosition(100, 100);
        Drawn plain = text(frame(), "FPS: 0");
        // Unscaled, the text starts 4 px inside the module's position.
        assertEquals(104, plain.x1());
        fps.setHudScale(2f);
        class_332 frame = frame();
        Drawn scaled = text(frame, "FPS: 0");
        // At scale 2 the offsets from (100, 100) double: the text starts at 100 + 2×4 and 100 +
        // 2×3 and is 72 × 18 px, and the 44 × 14 background becomes 88 × 28.
        assertEquals(new Drawn("text", 108, 106, 108 + 2 * 36, 106 + 2 * 9, 0xFFFFFFFF, "FPS: 0"), scaled);
        assertTrue(hasFill(frame, 100, 100, 100 + 2 * 44, 100 + 2 * 14, 0x80000000));
        // the active-modules list after it is not scaled
        assertEquals(new Drawn("text", 20, 10, 86, 19, 0xFFFFFFFF, "GUISettings"), text(frame, "GUISettings"));

        // nor after a scaled module that throws
        Module broken = new Module("Broken", "", Category.HUD) {
            @Override
            public void onRender(class_332 context, float tickDelta) {
                throw new IllegalStateException("broken");
            }
        };
        // A module that throws from onRender is registered at scale 2. The frame still completes,
        // and the list after it is drawn at scale 1.
        ModuleManager.getInstance().register(broken);
        broken.setEnabled(true);
        broken.setHudScale(2f);
        assertEquals(new Drawn("text", 20, 10, 86, 19, 0xFFFFFFFF, "GUISettings"), text(frame(), "GUISettings"));
    }
}
