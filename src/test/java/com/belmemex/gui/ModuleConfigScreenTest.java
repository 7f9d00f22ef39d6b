/*
 * Covers a module's settings screen, reached by right-clicking its card in the ClickGUI. Each kind
 * of row (toggle, slider, dropdown, colour picker, text field, key button) edits the module's
 * setting, and the bottom button binds the module's own key. The close mark or a click outside the
 * panel returns to the ClickGUI, only visible settings get rows, and the shadow spreads outward.
 */
package com.belmemex.gui;

import static com.belmemex.gui.ClickGuiTest.at;
import static com.belmemex.gui.ClickGuiTest.click;
import static com.belmemex.gui.ClickGuiTest.draw;
import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.gui.screens.ModuleConfigScreen;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.render.Crosshair;
import com.belmemex.modules.impl.utility.AutoText;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.KeybindSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.modules.settings.TextSetting;
import com.belmemex.render.RenderUtils;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ModuleConfigScreenTest extends GameTest {

    /** Opens the settings of a module as a player does: Right Shift, its category, right click on its card. */
    private class_332 openSettings(String category, String card) throws Exception {
        tap(344);
        click(client, at(draw(client, 0, 0), category), 0);
        click(client, at(draw(client, 0, 0), card), 1);
        assertInstanceOf(ModuleConfigScreen.class, client.field_1755);
        return draw(client, 0, 0);
    }

    /**
     * Left-button press and release on the open screen, for points that are not on a drawn text.
     */
    private void press(double x, double y) {
        client.field_1755.method_25402(x, y, 0);
    }

    private void release(double x, double y) {
        client.field_1755.method_25406(x, y, 0);
    }

    @Test
    void settingsRowsEditTheModule() throws Exception {
        Crosshair crosshair = module(Crosshair.class);
        class_332 ctx = openSettings("Render", "Crosshair");
        for (String label : new String[] {"crosshair_style", "size", "thickness", "gap", "center_dot",
                "dynamic_attack", "color_on_target", "Color", "Target Color"}) {
            at(ctx, label);
        }

        // Toggle: a click on its track.
        class_332.Drawn dot = at(ctx, "center_dot");
        // The toggle track lies 40 px left of where its label starts; one press, with no release,
        // sets center_dot to true.
        press(dot.x1() - 40, dot.y1());
        assertTrue(crosshair.<BooleanSetting>getSetting("center_dot").getValue());

        // Slider: press half way, drag past the end.
        class_332.Drawn size = at(ctx, "size");
        // A press 158 px right of the label lands halfway along the track and gives 11.0; dragging
        // 400 px right clamps the value to 20.0.
        press(size.x1() + 158, size.y1() + 15);
        assertEquals(11.0, crosshair.<NumberSetting>getSetting("size").getValue());
        client.field_1755.method_25403(size.x1() + 400, size.y1() + 15, 0, 242, 0);
        release(size.x1() + 400, size.y1() + 15);
        assertEquals(20.0, crosshair.<NumberSetting>getSetting("size").getValue());

        // Dropdown: open it, point at an option drawn in the list, pick it.
        click(client, at(ctx, "cross"), 0);
        class_332.Drawn option = at(draw(client, 0, 0), "circle");
        draw(client, option.x1() + 1, option.y1() + 1);
        click(client, option, 0);
        assertEquals("circle", crosshair.<ModeSetting>getSetting("crosshair_style").getMode());

        // Colour picker: open it, pick the green preset, then press in the HSB square.
        ctx = draw(client, 0, 0);
        class_332.Drawn hex = at(ctx, "#FFFFFF");
        click(client, hex, 0);
        ctx = draw(client, 0, 0);
        // Preset swatches are 14 px wide, and the first one filled pure green belongs to the
        // picker just opened.
        class_332.Drawn green = ctx.drawn.stream().filter(d -> d.color() == 0xFF00FF00 && d.x2() - d.x1() == 14)
                .findFirst().orElseThrow();
        click(client, green, 0);
        ColorSetting color = crosshair.getSetting("Color");
        assertEquals(0xFF00FF00, color.getColor());
        // The HSB square starts 20 px left of and 26 px below the hex label; the press is 69 px
        // down, and the drag ends at its top edge, 35 px to the right.
        int squareX = hex.x1() - 20, squareY = hex.y1() + 26;
        press(squareX, squareY + 69);
        client.field_1755.method_25403(squareX + 35, squareY, 0, 35, -69);
        release(squareX + 35, squareY);
        // Green stays at 0xFF and red rises above 0x70, so the press in the square changed the
        // colour taken from the preset.
        assertEquals(0xFF, (color.getColor() >> 8) & 0xFF);
        assertTrue(((color.getColor() >> 16) & 0xFF) > 0x70);
        // The rows below the opened picker moved out of the area: the wheel brings them back and
        // they are hit where drawn.
        client.field_1755.method_25401(200, 100, 0, -5);
        ctx = draw(client, 0, 0);
        class_332.Drawn target = at(ctx, "Target Color");
        // "#FF5555" is the hex label of Target Color; clicking it opens that setting's picker.
        click(client, at(ctx, "#FF5555"), 0);
        client.field_1755.method_25401(200, 100, 0, -5);
        ctx = draw(client, 0, 0);
        // A second wheel delta of -5 moves the rows 100 px, 20 px per step as in the ClickGUI.
        assertEquals(target.y1() - 100, at(ctx, "Target Color").y1());
        // reduce keeps the last red 14 px swatch drawn, the one belonging to the Target Color
        // picker.
        class_332.Drawn red = ctx.drawn.stream().filter(d -> d.color() == 0xFFFF0000 && d.x2() - d.x1() == 14)
                .reduce((a, b) -> b).orElseThrow();
        click(client, red, 0);
        assertEquals(0xFFFF0000, crosshair.<ColorSetting>getSetting("Target Color").getColor());
    }

    @Test
    void textInputKeyButtonsAndClosing() throws Exception {
        AutoText autoText = module(AutoText.class);
        class_332 ctx = openSettings("Utility", "AutoText");
        ModuleConfigScreen screen = (ModuleConfigScreen) client.field_1755;

        // Text input: focus by click, type, cursor drawn after the text, copy and paste by keys.
        class_332.Drawn label = at(ctx, "Texto 1");
        int fieldX = label.x1();
        // The field lies under its label, and a press inside it gives it focus, so method_25400
        // then types into it.
        press(fieldX + 100, label.y1() + 20);
        for (char c : "hola".toCharArray()) screen.method_25400(c, 0);
        assertEquals("hola", autoText.<TextSetting>getSetting("Texto 1").getValue());
        ctx = draw(client, 0, 0);
        // The 1 px cursor sits 8 px into the field plus the text width; "hola" gives 24, which is
        // 6 px per character.
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.kind().equals("fill") && d.x1() == fieldX + 8 + 24 && d.x2() == fieldX + 8 + 25));
        // Key 67 with modifier 2 copies the field to the clipboard, read back through field_1774.
        screen.method_25404(67, 0, 2);
        assertEquals("hola", client.field_1774.method_1460());
        client.field_1774.method_1455("¡a ");
        // Key 268 moves the cursor to the start, so the paste by key 86 with modifier 2 puts "¡a "
        // before hola, and the cursor stands after those 3 characters, at 18 px.
        screen.method_25404(268, 0, 0);
        screen.method_25404(86, 0, 2);
        assertEquals("¡a hola", autoText.<TextSetting>getSetting("Texto 1").getValue());
        ctx = draw(client, 0, 0);
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.kind().equals("fill") && d.x1() == fieldX + 8 + 18 && d.x2() == fieldX + 8 + 19));

        // Key button: click, then the next key pressed is its key.
        class_332.Drawn key = at(ctx, "Tecla 1");
        // Press and release arm the key button; the next key press is stored as its code and does
        // not close the screen.
        press(key.x1() + 50, key.y1() + 14);
        release(key.x1() + 50, key.y1() + 14);
        assertTrue(draw(client, 0, 0).texts().contains("§ePress a key..."));
        client.field_1774.press(75);
        assertEquals(75, autoText.<KeybindSetting>getSetting("Tecla 1").getKeyCode());
        assertSame(screen, client.field_1755);

        // The bottom button binds the module's own key; Escape clears it.
        click(client, at(draw(client, 0, 0), "Keybind: None"), 0);
        assertTrue(draw(client, 0, 0).texts().contains("§ePress a key..."));
        client.field_1774.press(74);
        assertEquals(74, autoText.getKeyBinding());
        click(client, at(draw(client, 0, 0), "Keybind: "), 0);
        // While the module's own key is being bound, Escape clears the binding to 0 instead of
        // closing the screen.
        client.field_1774.press(256);
        assertEquals(0, autoText.getKeyBinding());
        assertSame(screen, client.field_1755);
        at(draw(client, 0, 0), "Keybind: None");

        // The close mark and a click outside the panel return to the ClickGUI.
        click(client, at(draw(client, 0, 0), "✕"), 0);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);
        click(client, at(draw(client, 0, 0), "AutoText"), 1);
        // (5, 100) lies outside the panel, so a press there leaves the settings screen.
        press(5, 100);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);
    }

    @Test
    void onlyVisibleSettingsHaveRows() throws Exception {
        CoordsModule coords = module(CoordsModule.class);
        at(openSettings("HUD", "Coords"), "opacity");
        // The opacity row shows only while background is on; once background is set off and the
        // screen is reopened, the row is gone.
        coords.<BooleanSetting>getSetting("background").setValue(false);
        client.field_1755.method_25404(256, 0, 0);
        class_332 ctx = draw(client, 0, 0);
        click(client, at(ctx, "Coords"), 1);
        ctx = draw(client, 0, 0);
        at(ctx, "background");
        assertFalse(ctx.texts().contains("opacity"));
    }

    @Test
    void listShadowSpreadsBelowAndRightOfThePanel() {
        class_332 ctx = new class_332(client);
        // The bottom and right edges are at 10 + 20 = 30, so the three rings give one-pixel rows
        // at y 30, 31 and 32 and columns at x 30, 31 and 32.
        RenderUtils.drawShadow(ctx, 10, 10, 20, 20, 3, 0xFF000000);
        // each of the three rings lies one pixel further out than the one inside it
        assertEquals(Set.of(30, 31, 32), ctx.drawn.stream().filter(d -> d.y2() - d.y1() == 1 && d.y1() >= 30)
                .map(class_332.Drawn::y1).collect(Collectors.toSet()));
        assertEquals(Set.of(30, 31, 32), ctx.drawn.stream().filter(d -> d.x2() - d.x1() == 1 && d.x1() >= 30)
                .map(class_332.Drawn::x1).collect(Collectors.toSet()));
    }
}
