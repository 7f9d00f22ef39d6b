/*
 * Shows the movement keys, the jump key and optional sprint, sneak and mouse buttons as HUD boxes
 * that change colour while held. Mouse buttons can also show clicks per second. Each onRender call
 * first runs updateCPS, which detects new presses and stores their timestamps in two 100-entry
 * ring buffers. It then reads the key states and draws rows top to bottom, with each optional row
 * pushing the next one down. getLeftCPS and getRightCPS count the timestamps from the last second.
 * All sizes scale with the scale setting and are truncated to whole pixels, and getHudWidth and
 * getHudHeight repeat that arithmetic so the reported box follows the same rows.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.render.ColorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class Keystrokes extends Module {

    /**
     * The scale multiplies every base size (22-pixel keys, 2-pixel gaps, 34-pixel mouse buttons)
     * and runs from 0.5 to 2.0 in steps of 0.1.
     */
    private final NumberSetting scale = new NumberSetting("scale", "", 1.0, 0.5, 2.0, 0.1);

    private final BooleanSetting showMouse = new BooleanSetting("show_mouse", "", true);
    private final BooleanSetting showSpacebar = new BooleanSetting("show_spacebar", "", true);
    private final BooleanSetting showCPS = new BooleanSetting("show_cps", "", true);
    private final BooleanSetting showSprint = new BooleanSetting("show_sprint", "", false);
    private final BooleanSetting showSneak = new BooleanSetting("show_sneak", "", false);

    /**
     * Any value other than "modern" or "classic" falls through to the outline-only branch in the
     * render methods.
     */
    private final ModeSetting style = new ModeSetting("style", "", "modern", "modern", "classic", "minimal");

    private final ColorSetting backgroundColor = new ColorSetting("Background Color", "Background color", 0x80000000);
    private final ColorSetting activeColor = new ColorSetting("Active Color", "Pressed key color", 0xFFFFFFFF);
    private final ColorSetting textColor = new ColorSetting("Text Color", "Text color", 0xFFFFFFFF);
    private final ColorSetting activeTextColor = new ColorSetting("Active Text Color", "Pressed text color", 0xFF000000);

    /**
     * Ring buffers of click timestamps in milliseconds. Entries start at 0, which is always more
     * than a second in the past, so unused slots never count toward CPS.
     */
    private long[] leftClicks = new long[100];
    private long[] rightClicks = new long[100];
    /**
     * Write cursors that only grow; a slot is chosen with index % length, so the 101st click
     * overwrites the first.
     */
    private int leftClickIndex = 0;
    private int rightClickIndex = 0;
    /**
     * The button state seen on the previous update, used to count a click only on the frame a
     * press begins.
     */
    private boolean wasLeftPressed = false;
    private boolean wasRightPressed = false;

    public Keystrokes() {
        super("Keystrokes", "Muestra las teclas que est\u00e1s presionando", Category.HUD);
        setHudX(10);
        setHudY(100);
        register(scale);
        register(showMouse);
        register(showSpacebar);
        register(showCPS);
        register(showSprint);
        register(showSneak);
        register(style);
        register(backgroundColor);
        register(activeColor);
        register(textColor);
        register(activeTextColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        class_310 mc = class_310.method_1551();
        // Every key state below comes from mc.field_1690, so both it and mc.field_1724 must be
        // present before drawing.
        if (mc.field_1724 == null || mc.field_1690 == null) return;

        float s = scale.getValue().floatValue();
        int x = getHudX();
        int y = getHudY();
        // Casting to int truncates: at scale 1.5 keys are 33, gaps 3 and mouse buttons 51 pixels
        // wide.
        int keySize = (int)(22 * s);
        int gap = (int)(2 * s);
        int mouseWidth = (int)(34 * s);
        // The space row spans the three-key row: at scale 1.0 that is 22 * 3 + 2 * 2 = 70, the
        // same as two 34-wide mouse buttons plus a 2-pixel gap.
        int spaceWidth = (keySize * 3) + (gap * 2);

        // The click buffers are updated before any CPS is read, so this frame's new press is
        // already counted when the mouse row is drawn.
        updateCPS(mc);

        boolean forward = mc.field_1690.field_1894.method_1434();
        boolean back = mc.field_1690.field_1881.method_1434();
        boolean left = mc.field_1690.field_1913.method_1434();
        boolean right = mc.field_1690.field_1849.method_1434();
        boolean jump = mc.field_1690.field_1903.method_1434();
        boolean sprint = mc.field_1690.field_1867.method_1434();
        boolean sneak = mc.field_1690.field_1832.method_1434();
        boolean leftClick = mc.field_1690.field_1886.method_1434();
        boolean rightClick = mc.field_1690.field_1904.method_1434();

        int currentY = y;

        // The top key sits over the middle column of the three-key row below it.
        renderKey(context, x + keySize + gap, currentY, keySize, keySize, "W", forward, s);
        currentY += keySize + gap;

        renderKey(context, x, currentY, keySize, keySize, "A", left, s);
        renderKey(context, x + keySize + gap, currentY, keySize, keySize, "S", back, s);
        renderKey(context, x + (keySize + gap) * 2, currentY, keySize, keySize, "D", right, s);
        currentY += keySize + gap;

        // Each optional row advances currentY only when drawn, so the rows below move up when it
        // is off.
        if (showSpacebar.getValue()) {
            renderKey(context, x, currentY, spaceWidth, keySize, "\u2014", jump, s);
            currentY += keySize + gap;
        }

        if (showSprint.getValue() || showSneak.getValue()) {
            int modifierWidth = spaceWidth;
            if (showSprint.getValue() && showSneak.getValue()) {
                // With both modifiers shown, the row is split into two halves around a gap: (70 -
                // 2) / 2 = 34 each at scale 1.0.
                modifierWidth = (spaceWidth - gap) / 2;
                renderKey(context, x, currentY, modifierWidth, keySize, "Sprint", sprint, s);
                renderKey(context, x + modifierWidth + gap, currentY, modifierWidth, keySize, "Sneak", sneak, s);
            } else if (showSprint.getValue()) {
                renderKey(context, x, currentY, spaceWidth, keySize, "Sprint", sprint, s);
            } else {
                renderKey(context, x, currentY, spaceWidth, keySize, "Sneak", sneak, s);
            }
            currentY += keySize + gap;
        }

        if (showMouse.getValue()) {
            int leftCPS = getLeftCPS();
            int rightCPS = getRightCPS();

            // The "\n" line break is never drawn as text; renderMouseButton only checks whether
            // the string contains "LMB" and draws the name and the number itself.
            String leftText = showCPS.getValue() ? "LMB\n" + leftCPS : "LMB";
            String rightText = showCPS.getValue() ? "RMB\n" + rightCPS : "RMB";

            renderMouseButton(context, x, currentY, mouseWidth, keySize, leftText, leftClick, s, leftCPS);
            renderMouseButton(context, x + mouseWidth + gap, currentY, mouseWidth, keySize, rightText, rightClick, s, rightCPS);
        }
    }

    /**
     * Draws one box in the chosen style, then centres the label. "modern" fills the box and adds a
     * faint outline while it is not pressed, and "classic" only fills it. Any other style draws
     * just an outline in textColor until the key is pressed, then fills it.
     */
    private void renderKey(class_332 context, int x, int y, int width, int height, String text, boolean pressed, float scale) {
        int bgColor = pressed ? activeColor.getValue() : backgroundColor.getValue();
        int txtColor = pressed ? activeTextColor.getValue() : textColor.getValue();
        String currentStyle = style.getValue();

        if (currentStyle.equals("modern")) {
            RenderUtils.drawRect(context, x, y, width, height, bgColor);
            if (!pressed) {
                RenderUtils.drawRoundedRectOutline(context, x, y, width, height, 0, 1,
                    ColorUtils.setAlpha(0xFFFFFF, 50));
            }
        } else if (currentStyle.equals("classic")) {
            RenderUtils.drawRect(context, x, y, width, height, bgColor);
        } else {
            if (pressed) {
                RenderUtils.drawRect(context, x, y, width, height, bgColor);
            } else {
                RenderUtils.drawRoundedRectOutline(context, x, y, width, height, 0, 1, textColor.getValue());
            }
        }

        class_310 mc = class_310.method_1551();
        int textWidth = mc.field_1772.method_1727(text);
        int textX = x + (width - textWidth) / 2;
        // This centres text 8 pixels tall, so a 22-pixel key puts it (22 - 8) / 2 = 7 pixels below
        // the top.
        int textY = y + (height - 8) / 2;
        context.method_51433(mc.field_1772, text, textX, textY, txtColor, false);
    }

    /**
     * Draws the box the same way as renderKey, but decides the label from the text argument and,
     * with CPS on, stacks the name near the top and the count near the bottom.
     */
    private void renderMouseButton(class_332 context, int x, int y, int width, int height, String text, boolean pressed, float scale, int cps) {
        int bgColor = pressed ? activeColor.getValue() : backgroundColor.getValue();
        int txtColor = pressed ? activeTextColor.getValue() : textColor.getValue();
        String currentStyle = style.getValue();

        if (currentStyle.equals("modern")) {
            RenderUtils.drawRect(context, x, y, width, height, bgColor);
            if (!pressed) {
                RenderUtils.drawRoundedRectOutline(context, x, y, width, height, 0, 1,
                    ColorUtils.setAlpha(0xFFFFFF, 50));
            }
        } else if (currentStyle.equals("classic")) {
            RenderUtils.drawRect(context, x, y, width, height, bgColor);
        } else {
            if (pressed) {
                RenderUtils.drawRect(context, x, y, width, height, bgColor);
            } else {
                RenderUtils.drawRoundedRectOutline(context, x, y, width, height, 0, 1, textColor.getValue());
            }
        }

        class_310 mc = class_310.method_1551();

        if (showCPS.getValue()) {
            String buttonName = text.contains("LMB") ? "LMB" : "RMB";
            String cpsText = String.valueOf(cps);

            int nameWidth = mc.field_1772.method_1727(buttonName);
            int cpsWidth = mc.field_1772.method_1727(cpsText);

            // Each line is centred on its own, since the name and the number usually have
            // different widths.
            int nameX = x + (width - nameWidth) / 2;
            int cpsX = x + (width - cpsWidth) / 2;

            context.method_51433(mc.field_1772, buttonName, nameX, y + 3, txtColor, false);
            // The count is placed 11 pixels above the bottom edge, which keeps it clear of the
            // name drawn at y + 3 at the default 22-pixel height.
            context.method_51433(mc.field_1772, cpsText, cpsX, y + height - 11, txtColor, false);
        } else {
            String buttonName = text.contains("LMB") ? "LMB" : "RMB";
            int textWidth = mc.field_1772.method_1727(buttonName);
            int textX = x + (width - textWidth) / 2;
            int textY = y + (height - 8) / 2;
            context.method_51433(mc.field_1772, buttonName, textX, textY, txtColor, false);
        }
    }

    /**
     * Records the current time once for each transition from released to pressed. A button held
     * down across frames adds only one entry, and nothing is added on release.
     */
    private void updateCPS(class_310 mc) {
        long currentTime = System.currentTimeMillis();

        boolean leftPressed = mc.field_1690.field_1886.method_1434();
        boolean rightPressed = mc.field_1690.field_1904.method_1434();

        if (leftPressed && !wasLeftPressed) {
            leftClicks[leftClickIndex % leftClicks.length] = currentTime;
            leftClickIndex++;
        }
        wasLeftPressed = leftPressed;

        if (rightPressed && !wasRightPressed) {
            rightClicks[rightClickIndex % rightClicks.length] = currentTime;
            rightClickIndex++;
        }
        wasRightPressed = rightPressed;
    }

    /**
     * Counts the buffered left clicks at most 1000 ms old. Because the buffer holds 100 entries,
     * the result never exceeds 100.
     */
    private int getLeftCPS() {
        long currentTime = System.currentTimeMillis();
        int count = 0;
        for (long clickTime : leftClicks) {
            if (currentTime - clickTime <= 1000) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same as getLeftCPS, but over the right-click buffer.
     */
    private int getRightCPS() {
        long currentTime = System.currentTimeMillis();
        int count = 0;
        for (long clickTime : rightClicks) {
            if (currentTime - clickTime <= 1000) {
                count++;
            }
        }
        return count;
    }

    /**
     * The width of the three-key row plus 4 pixels of padding; at scale 1.0 that is 70 + 4 = 74.
     */
    @Override
    public int getHudWidth() {
        float s = scale.getValue().floatValue();
        int keySize = (int)(22 * s);
        int gap = (int)(2 * s);
        return (keySize * 3) + (gap * 2) + 4;
    }

    @Override
    public int getHudHeight() {
        float s = scale.getValue().floatValue();
        int keySize = (int)(22 * s);
        int gap = (int)(2 * s);

        // The two always-present rows: the top key and the three-key row, with one gap between
        // them.
        int height = keySize * 2 + gap;

        if (showSpacebar.getValue()) {
            height += keySize + gap;
        }

        if (showSprint.getValue() || showSneak.getValue()) {
            height += keySize + gap;
        }

        if (showMouse.getValue()) {
            height += keySize + gap;
        }

        // At scale 1.0 with every row on: 46 + 24 * 3 = 118, plus 4 gives 122.
        return height + 4;
    }
}
