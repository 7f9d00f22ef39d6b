/*
 * Drives the ClickGUI as a player would and provides helpers that the other GUI tests reuse. draw
 * records one frame of the open screen into a class_332, at finds a drawn text, and click presses
 * and releases on it. The tests cover Right Shift, switching categories, toggling and scrolling
 * cards, settings, saving on close, the Mod Menu entry and the theme.
 */
package com.belmemex.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.config.ModMenuIntegration;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.gui.screens.ModuleConfigScreen;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.impl.utility.GUISettings;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

public class ClickGuiTest extends GameTest {

    /** A frame of the open screen with the pointer at (mx, my), after its open animation. */
    public static class_332 draw(class_310 client, int mx, int my) throws InterruptedException {
        // The wait outlasts the open animation, so positions are read from the settled layout.
        Thread.sleep(320);
        class_332 ctx = new class_332(client);
        client.field_1755.method_25394(ctx, mx, my, 1f);
        return ctx;
    }

    /** The first text draw of text, else the first starting with it. */
    public static class_332.Drawn at(class_332 ctx, String text) {
        // Exact matches sort first because false orders before true, so at(ctx, "HUD") prefers a
        // text equal to HUD over a longer one starting with it; when nothing matches, the error
        // lists every drawn text.
        return ctx.drawn.stream().filter(d -> "text".equals(d.kind()) && d.text().startsWith(text))
                .min((a, b) -> Boolean.compare(!a.text().equals(text), !b.text().equals(text))).orElseThrow(() -> new AssertionError("not drawn: " + text + " in " + ctx.texts()));
    }

    /** Press and release on the drawn text, as a player's click. */
    public static void click(class_310 client, class_332.Drawn d, int button) {
        // The screen is taken once, so the release reaches the screen that got the press even if
        // the press replaces it.
        class_437 screen = client.field_1755;
        screen.method_25402(d.x1() + 1, d.y1() + 1, button);
        screen.method_25406(d.x1() + 1, d.y1() + 1, button);
    }

    @Test
    void rightShiftOpensClickGuiWhereClicksAndWheelWorkAndClosingSaves() throws Exception {
        tap(344);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);
        click(client, at(draw(client, 0, 0), "HUD"), 0);
        class_332 ctx = draw(client, 0, 0);
        for (String name : new String[] {"Combat", "Movement", "Render", "HUD", "Player", "Utility", "World"}) {
            at(ctx, name);
        }
        // "15 " matches HUD's 15 modules, as "10 " later matches Render's 10; the trailing space
        // keeps a longer number such as 150 from matching.
        at(ctx, "15 ");
        at(ctx, "Coords");

        click(client, at(ctx, "Render"), 0);
        ctx = draw(client, 0, 0);
        at(ctx, "10 ");
        at(ctx, "Crosshair");
        assertFalse(ctx.texts().contains("Coords"));
        click(client, at(ctx, "HUD"), 0);
        ctx = draw(client, 0, 0);

        CoordsModule coords = module(CoordsModule.class);
        boolean was = coords.isEnabled();
        class_332.Drawn coordsText = at(ctx, "Coords");
        click(client, coordsText, 0);
        assertEquals(!was, coords.isEnabled());

        // The wheel moves the cards up and a click still lands on the card drawn there.
        client.field_1755.method_25401(200, 100, 0, -1);
        ctx = draw(client, 0, 0);
        class_332.Drawn moved = at(ctx, "Coords");
        // One wheel delta of -1 moves the card 20 px.
        assertEquals(coordsText.y1() - 20, moved.y1());
        click(client, moved, 0);
        assertEquals(was, coords.isEnabled());

        // Button 1, the right click, opens the module's settings, and Escape there returns to the
        // ClickGUI instead of closing.
        click(client, moved, 1);
        ModuleConfigScreen settings = assertInstanceOf(ModuleConfigScreen.class, client.field_1755);
        settings.method_25404(256, 0, 0);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);

        module(FPSModule.class).setEnabled(false);
        // Escape on the ClickGUI itself leaves no screen and writes modules.json, which holds the
        // FPS state read back after start().
        client.field_1755.method_25404(256, 0, 0);
        assertNull(client.field_1755);
        assertTrue(Files.readString(configFile("modules.json")).contains("\"FPS\""));
        start();
        assertFalse(module(FPSModule.class).isEnabled());

        tap(344);
        assertInstanceOf(ClickGUIScreen.class, client.field_1755);
        tap(344);
        assertNull(client.field_1755);
    }

    @Test
    void modMenuConfigButtonGivesTheClickGui() throws Exception {
        class_437 parent = new class_437(net.minecraft.class_2561.method_43470("Mods")) {};
        // Given any parent screen, the Mod Menu factory returns the ClickGUIScreen itself.
        class_437 screen = new ModMenuIntegration().getModConfigScreenFactory().create(parent);
        client.method_1507(screen);
        assertInstanceOf(ClickGUIScreen.class, screen);
        at(draw(client, 0, 0), "Combat");
    }

    @Test
    void guiSettingsThemePickedInItsDropdownColoursTheScreens() throws Exception {
        tap(344);
        click(client, at(draw(client, 0, 0), "Utility"), 0);
        click(client, at(draw(client, 0, 0), "GUISettings"), 1);
        class_332 ctx = draw(client, 0, 0);
        // The 380-wide panel filled with 0xFF1A1A2E is the settings panel drawn in the current
        // theme, navy.
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.color() == 0xFF1A1A2E && d.x2() - d.x1() == 380));
        click(client, at(ctx, "navy"), 0);
        class_332.Drawn light = at(draw(client, 0, 0), "light");
        // A frame drawn with the pointer on the option comes before the click, as when a player
        // hovers it.
        draw(client, light.x1() + 1, light.y1() + 1);
        click(client, light, 0);
        assertEquals("light", module(GUISettings.class).getThemeName());
        ctx = draw(client, 0, 0);
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.color() == 0xFFF5F5F5 && d.x2() - d.x1() == 380));

        client.field_1755.method_25404(256, 0, 0);
        ctx = draw(client, 0, 0);
        // Back in the ClickGUI, its 600-wide panel and the category text take the light theme's
        // colours.
        assertTrue(ctx.drawn.stream().anyMatch(d -> d.color() == 0xFFF5F5F5 && d.x2() - d.x1() == 600));
        assertEquals(0xFF1A1A1A, at(ctx, "Utility").color());
    }
}
