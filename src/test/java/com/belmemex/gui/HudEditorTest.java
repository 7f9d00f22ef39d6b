/*
 * Exercises the HUD editor opened with H. Dragging moves a module's HUD box with grid snapping and
 * clamping to the screen, and the bottom-right handle scales it between 0.5 and 3.0. Right click
 * opens the module's settings, the toolbar toggles the grid and resets all, the top-left X
 * disables the module, and Escape saves.
 */
package com.belmemex.gui;

import static com.belmemex.gui.ClickGuiTest.at;
import static com.belmemex.gui.ClickGuiTest.click;
import static com.belmemex.gui.ClickGuiTest.draw;
import static org.junit.jupiter.api.Assertions.*;

import com.belmemex.GameTest;
import com.belmemex.gui.screens.HudEditorScreen;
import com.belmemex.gui.screens.ModuleConfigScreen;
import com.belmemex.modules.impl.hud.ArrayListModule;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.impl.render.DamageIndicator;

import java.nio.file.Files;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class HudEditorTest extends GameTest {

    private FPSModule fps;

    /** Enables FPS at (40, 50) and opens the editor with H. */
    private class_437 open() {
        module(ArrayListModule.class).setEnabled(false);
        fps = module(FPSModule.class);
        fps.setEnabled(true);
        fps.setHudPosition(40, 50);
        tap(72);
        return assertInstanceOf(HudEditorScreen.class, client.field_1755);
    }

    /**
     * Press, one drag event carrying the whole delta, then release: a single pointer move.
     */
    private void drag(class_437 screen, int fromX, int fromY, int toX, int toY) {
        screen.method_25402(fromX, fromY, 0);
        screen.method_25403(toX, toY, 0, toX - fromX, toY - fromY);
        screen.method_25406(toX, toY, 0);
    }

    @Test
    void hKeyOpensEditorWhereModulesAreMovedScaledDisabledAndSaved() throws Exception {
        module(DamageIndicator.class).setEnabled(true);
        class_437 screen = open();
        class_332 ctx = draw(client, 0, 0);
        class_332.Drawn text = at(ctx, "FPS: ");
        // FPS sits at (40, 50), so its text at (44, 53) shows an inset of 4 px from the left and 3
        // px from the top.
        assertEquals(44, text.x1());
        assertEquals(53, text.y1());
        at(ctx, "§7Zombie");

        // Drag: moves with the pointer, snapped to the grid, reaching the module on release.
        screen.method_25402(60, 60, 0);
        screen.method_25403(97, 83, 0, 37, 23);
        // While dragging, only the drawn box moves: 40 + 37 = 77 snaps to 70, so the text is drawn
        // at 70 + 4 = 74, while hudX stays 40 until the release.
        assertEquals(40, fps.getHudX());
        assertEquals(74, at(draw(client, 97, 83), "FPS: ").x1());
        screen.method_25406(97, 83, 0);
        assertEquals(70, fps.getHudX());
        assertEquals(70, fps.getHudY());

        // Corner handle (bottom right of the 60x30 box) scales.
        drag(screen, 128, 98, 143, 108);
        assertEquals(1.3f, fps.getHudScale());

        // Right click opens its settings, Escape comes back.
        screen.method_25402(90, 80, 1);
        assertInstanceOf(ModuleConfigScreen.class, client.field_1755);
        client.field_1755.method_25404(256, 0, 0);
        // Escape in the settings returns to this same editor instance.
        assertSame(screen, client.field_1755);

        // Toolbar: grid off, then reset all.
        click(client, at(draw(client, 0, 0), "Grid: ON"), 0);
        at(draw(client, 0, 0), "Grid: OFF");
        drag(screen, 90, 80, 97, 83);
        // With the grid off, the same 7, 3 move from (70, 70) lands unsnapped at (77, 73).
        assertEquals(77, fps.getHudX());
        assertEquals(73, fps.getHudY());
        click(client, at(draw(client, 0, 0), "Reset all"), 0);
        assertEquals(10, fps.getHudX());
        assertEquals(1.0f, fps.getHudScale());
        click(client, at(draw(client, 0, 0), "Grid: OFF"), 0);

        // The X (top left) disables it; Escape closes and saves.
        screen.method_25402(fps.getHudX() + 2, fps.getHudY() + 2, 0);
        assertFalse(fps.isEnabled());
        assertFalse(draw(client, 0, 0).texts().contains("FPS: 0"));
        screen.method_25404(256, 0, 0);
        assertNull(client.field_1755);
        assertTrue(Files.readString(configFile("modules.json")).contains("\"FPS\""));
        start();
        assertFalse(module(FPSModule.class).isEnabled());
    }

    @Test
    void dragKeepsToTheScreenAndScaleIsClampedAndRounded() {
        class_437 screen = open();
        drag(screen, 70, 60, -100, -100);
        assertEquals(0, fps.getHudX());
        assertEquals(0, fps.getHudY());
        // (30, 15) is the middle of the 60x30 box now at (0, 0); a drag far right and down clamps
        // it to 427 - 60 by 240 - 30.
        drag(screen, 30, 15, 1000, 1000);
        assertEquals(427 - 60, fps.getHudX());
        assertEquals(240 - 30, fps.getHudY());

        // The press is 2 px inside the bottom-right corner of the box at (367, 210), and a 400 px
        // drag reaches the 3.0 upper limit.
        int hx = 427 - 2, hy = 240 - 2;
        drag(screen, hx, hy, hx + 400, hy);
        assertEquals(3.0f, fps.getHudScale());
        fps.setHudPosition(40, 50);
        fps.setHudScale(1f);
        client.method_1507(screen);
        // Back at (40, 50) with scale 1, the corner is at (100, 80); dragging 38 px left gives
        // 0.6, and dragging to (0, 0) stops at the 0.5 lower limit.
        drag(screen, 98, 78, 60, 78);
        assertEquals(0.6f, fps.getHudScale());
        drag(screen, 98, 78, 0, 0);
        assertEquals(0.5f, fps.getHudScale());
    }
}
