/*
 * Draws a row of item slots on the HUD, each showing an item icon and a count summed over every
 * inventory stack of one or more item kinds. onRender counts the enabled kinds, sizes an optional
 * background from that count, then places the enabled slots left to right. Each count comes from
 * countItem, and each slot is drawn by renderItemSlot. getHudWidth repeats the same width formula
 * so the reported box matches the drawn background.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class InventoryHUD extends Module {

    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final BooleanSetting showArrows = new BooleanSetting("show_arrows", "", true);
    private final BooleanSetting showTotems = new BooleanSetting("show_totems", "", true);
    private final BooleanSetting showGapples = new BooleanSetting("show_gapples", "", true);
    private final BooleanSetting showEnderPearls = new BooleanSetting("show_pearls", "", true);

    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);

    public InventoryHUD() {
        super("InventoryHUD", "Muestra items importantes del inventario", Category.HUD);
        setHudX(10);
        setHudY(380);
        register(showBackground);
        register(showArrows);
        register(showTotems);
        register(showGapples);
        register(showEnderPearls);
        register(backgroundColor);
        register(textColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        class_310 mc = class_310.method_1551();
        // countItem reads mc.field_1724 for every slot, so rendering must stop here while it is
        // null.
        if (mc.field_1724 == null) return;

        int x = getHudX();
        int y = getHudY();
        int slotSize = 20;
        int gap = 2;
        int textHeight = 10;

        // The number of enabled kinds drives both the background width and how many slots are laid
        // out.
        int itemsToShow = 0;
        if (showArrows.getValue()) itemsToShow++;
        if (showTotems.getValue()) itemsToShow++;
        if (showGapples.getValue()) itemsToShow++;
        if (showEnderPearls.getValue()) itemsToShow++;

        // With nothing enabled there is nothing to draw, and the width formula would give (0 * 20)
        // + (-1 * 2) = -2.
        if (itemsToShow == 0) return;

        // For example, all four enabled gives 4 * 20 + 3 * 2 = 86 pixels.
        int totalWidth = (itemsToShow * slotSize) + ((itemsToShow - 1) * gap);

        if (showBackground.getValue()) {
            // The background is padded by 2 pixels on every side, so with all four slots it is 90
            // wide and 20 + 10 + 4 = 34 tall.
            RenderUtils.drawRect(context, x - 2, y - 2, totalWidth + 4, slotSize + textHeight + 4,
                backgroundColor.getValue());
        }

        // currentX advances only after a slot is drawn, so disabled kinds leave no gap and the
        // enabled ones stay packed in a fixed order.
        int currentX = x;

        if (showArrows.getValue()) {
            // Three item kinds are summed into one count, and the icon shows only the first of
            // them.
            int arrowCount = countItem(mc, class_1802.field_8107) + countItem(mc, class_1802.field_8236) + countItem(mc, class_1802.field_8087);
            renderItemSlot(context, mc, new class_1799(class_1802.field_8107), arrowCount, currentX, y);
            currentX += slotSize + gap;
        }

        if (showTotems.getValue()) {
            int totemCount = countItem(mc, class_1802.field_8288);
            renderItemSlot(context, mc, new class_1799(class_1802.field_8288), totemCount, currentX, y);
            currentX += slotSize + gap;
        }

        if (showGapples.getValue()) {
            // Two item kinds share this slot's count, and the icon uses the first.
            int gappleCount = countItem(mc, class_1802.field_8463) + countItem(mc, class_1802.field_8367);
            renderItemSlot(context, mc, new class_1799(class_1802.field_8463), gappleCount, currentX, y);
            currentX += slotSize + gap;
        }

        if (showEnderPearls.getValue()) {
            int pearlCount = countItem(mc, class_1802.field_8634);
            // This is the last slot, so currentX is not advanced.
            renderItemSlot(context, mc, new class_1799(class_1802.field_8634), pearlCount, currentX, y);
        }
    }

    /**
     * Draws one slot: the icon at the top, then the count centred under it in the 16-pixel icon
     * column.
     */
    private void renderItemSlot(class_332 context, class_310 mc, class_1799 displayItem, int count, int x, int y) {
        // The 2-pixel inset centres the 16-pixel icon inside the 20-pixel slot.
        context.method_51427(displayItem, x + 2, y);

        String countText = String.valueOf(count);
        int textWidth = mc.field_1772.method_1727(countText);
        // A text 6 pixels wide lands at x + 2 + (16 - 6) / 2 = x + 7.
        int textX = x + 2 + (16 - textWidth) / 2;
        int textY = y + 17;

        int countColor = textColor.getValue();
        // A fixed warning colour overrides the configured textColor when the count is 0, and
        // another one does so for counts 1 to 4.
        if (count == 0) {
            countColor = 0xFFFF5555;
        } else if (count < 5) {
            countColor = 0xFFFFFF55;
        }

        // The black copy is drawn first, one pixel down and right, so the coloured text drawn next
        // sits on top of it as a shadow.
        context.method_51433(mc.field_1772, countText, textX + 1, textY + 1, 0xFF000000, false);
        context.method_51433(mc.field_1772, countText, textX, textY, countColor, false);
    }

    /**
     * Walks every index below method_5439() of mc.field_1724.method_31548() and adds up
     * method_7947() of each stack whose item matches; it returns 0 when no stack matches.
     */
    private int countItem(class_310 mc, class_1792 item) {
        int count = 0;
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            // Items are compared by reference with ==, so a match must be that exact item
            // instance.
            if (stack.method_7909() == item) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /**
     * Uses the same width formula as onRender, plus the 4-pixel padding. When no kind is enabled
     * it falls back to four slots, giving 90, so the HUD box never collapses.
     */
    @Override
    public int getHudWidth() {
        int itemsToShow = 0;
        if (showArrows.getValue()) itemsToShow++;
        if (showTotems.getValue()) itemsToShow++;
        if (showGapples.getValue()) itemsToShow++;
        if (showEnderPearls.getValue()) itemsToShow++;
        if (itemsToShow == 0) itemsToShow = 4;
        return (itemsToShow * 20) + ((itemsToShow - 1) * 2) + 4;
    }

    /**
     * A fixed height, not derived from slotSize and textHeight the way the drawn background is.
     */
    @Override
    public int getHudHeight() {
        return 30;
    }
}
