/*
 * Shows the selected option of a string list in a clickable header and, when opened, a list of at
 * most five visible rows that scrolls when there are more. render draws the list and records the
 * row under the mouse in hoveredOption; mouseClicked then picks that row, so selection depends on
 * a render having run with the current mouse position. Choosing a row closes the list and reports
 * the new index through onChange, while setSelectedIndex changes it silently.
 */
package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;
import com.belmemex.render.Theme;

import java.util.function.Consumer;

import net.minecraft.class_332;

public class Dropdown extends UIComponent {

    private String[] options;
    /**
     * May start outside the options range; render then shows an empty header, while
     * setSelectedIndex clamps into range.
     */
    private int selectedIndex;
    private Consumer<Integer> onChange;
    private boolean expanded;
    private AnimationUtils.Animation expandAnim;
    /**
     * Pixel offset of the list; mouseScrolled moves its target and render reads the smoothed
     * current value.
     */
    private AnimationUtils.SmoothValue scrollOffset;
    /**
     * Written by each render, -1 when no row is under the mouse, and read by mouseClicked.
     */
    private int hoveredOption = -1;
    private String label;

    public Dropdown(int x, int y, int width, String label, String[] options, int selectedIndex, Consumer<Integer> onChange) {
        super(x, y, width, 24);
        this.label = label;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.onChange = onChange;
        this.expandAnim = new AnimationUtils.Animation(0, 200);
        this.expandAnim.setEasing(AnimationUtils::easeOutCubic);
        this.scrollOffset = new AnimationUtils.SmoothValue(0);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;

        GUISettings guiSettings = GUISettings.getInstance();
        float expand = expandAnim.get();

        // Get theme-aware colors from GUISettings, with fixed defaults
        int backgroundColor = guiSettings != null ? guiSettings.getBackgroundColor() : 0xFF1E1E2E;
        int surfaceLight = guiSettings != null ? guiSettings.getBackgroundLighter() : 0xFF2A2A3D;
        int buttonColor = guiSettings != null ? guiSettings.getButtonColor() : 0xFF2A2A3D;
        int buttonHover = guiSettings != null ? guiSettings.getButtonHoverColor() : 0xFF3A3A4D;
        int accentColor = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        int borderColor = guiSettings != null ? guiSettings.getBorderColor() : 0xFF3A3A4D;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int textSecondary = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;

        int headerY = y;

        if (label != null && !label.isEmpty()) {
            context.method_51433(mc.field_1772, label, x, headerY, textSecondary, false);
            headerY += 12;
        }

        // Hover here covers only the 24-pixel header, not the open list.
        updateHoverForHeader(mouseX, mouseY, headerY);
        float hover = hoverAnim.get();

        int headerColor = expanded ? surfaceLight : buttonColor;
        // Closed header brightens by an amount scaled to hover * 0.1.
        if (hover > 0 && !expanded) headerColor = ColorUtils.lighter(headerColor, hover * 0.1f);

        RenderUtils.drawRoundedRect(context, x, headerY, width, 24, 6, headerColor);

        int borderColorFinal = expanded ? accentColor : (hover > 0 ? accentColor : borderColor);
        RenderUtils.drawRoundedRectOutline(context, x, headerY, width, 24, 6, 1, borderColorFinal);

        // An out-of-range index, including -1, shows an empty label instead of throwing.
        String selectedText = selectedIndex >= 0 && selectedIndex < options.length ? options[selectedIndex] : "";
        context.method_51433(mc.field_1772, selectedText, x + 10, headerY + 8, textColor, false);

        String arrow = expanded ? "▲" : "▼";
        int arrowWidth = mc.field_1772.method_1727(arrow);
        // Arrow is right-aligned from its measured width with a 10-pixel margin.
        context.method_51433(mc.field_1772, arrow, x + width - arrowWidth - 10, headerY + 8, textSecondary, false);

        if (expand > 0) {
            int dropdownY = headerY + 26;
            int itemHeight = 24;
            // Visible height is capped at five rows and scaled by the animation: eight options
            // fully open give 120 pixels, 60 at expand 0.5.
            int maxVisible = Math.min(options.length, 5);
            int dropdownHeight = (int) (maxVisible * itemHeight * expand);

            RenderUtils.drawShadow(context, x, dropdownY, width, dropdownHeight, 8, Theme.get().SHADOW);
            RenderUtils.drawRoundedRect(context, x, dropdownY, width, dropdownHeight, 6, backgroundColor);
            RenderUtils.drawRoundedRectOutline(context, x, dropdownY, width, dropdownHeight, 6, 1, borderColor);

            // Clips rows to the panel so scrolled or partly shown rows stay inside it; disabled
            // again after the loop.
            RenderUtils.enableScissor(x, dropdownY, width, dropdownHeight);

            int scroll = (int) scrollOffset.get();
            // Reset every frame so a stale row is never chosen after the mouse leaves the list.
            hoveredOption = -1;

            for (int i = 0; i < options.length; i++) {
                int optionY = dropdownY + i * itemHeight - scroll;

                // Rows wholly above or below the panel are skipped; with scroll 48 row 0 is
                // skipped, while row 1, ending exactly at the top edge, is still processed.
                if (optionY + itemHeight < dropdownY || optionY > dropdownY + dropdownHeight) continue;

                // Also requiring the mouse inside the panel keeps clipped rows from being hovered
                // or clicked.
                boolean optionHovered = mouseX >= x && mouseX < x + width && mouseY >= optionY && mouseY < optionY + itemHeight && mouseY >= dropdownY && mouseY < dropdownY + dropdownHeight;

                if (optionHovered) {
                    hoveredOption = i;
                    RenderUtils.drawRect(context, x + 2, optionY, width - 4, itemHeight, buttonHover);
                }

                if (i == selectedIndex) {
                    RenderUtils.drawRect(context, x + 2, optionY, 3, itemHeight, accentColor);
                }

                int optionTextColor = i == selectedIndex ? accentColor : (optionHovered ? textColor : textSecondary);
                context.method_51433(mc.field_1772, options[i], x + 10, optionY + 8, optionTextColor, false);
            }

            RenderUtils.disableScissor();
        }
    }

    private void updateHoverForHeader(int mouseX, int mouseY, int headerY) {
        boolean wasHovered = hovered;
        hovered = mouseX >= x && mouseX < x + width && mouseY >= headerY && mouseY < headerY + 24;

        // Animation is retargeted only when the state changes, so it is not restarted every frame.
        if (hovered != wasHovered) hoverAnim.animateTo(hovered ? 1 : 0);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !enabled) return false;

        int headerY = (label != null && !label.isEmpty()) ? y + 12 : y;

        if (mouseX >= x && mouseX < x + width && mouseY >= headerY && mouseY < headerY + 24) {
            expanded = !expanded;
            expandAnim.animateTo(expanded ? 1 : 0);
            return true;
        }

        // Relies on hoveredOption from the last render.
        if (expanded && hoveredOption >= 0) {
            selectedIndex = hoveredOption;
            expanded = false;
            expandAnim.animateTo(0);
            if (onChange != null) onChange.accept(selectedIndex);
            return true;
        }

        // A click elsewhere closes the list but is still reported as unhandled.
        if (expanded) {
            expanded = false;
            expandAnim.animateTo(0);
        }

        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // Applies only with more than five options: eight options allow up to 72 pixels, and each
        // scroll unit moves 24 pixels, one row, with a positive amount scrolling back toward 0.
        if (expanded && options.length > 5) {
            float maxScroll = (options.length - 5) * 24;
            float newScroll = scrollOffset.getTarget() - (float) (amount * 24);
            // Clamps the target rather than the displayed value, so the smoothed offset settles
            // within 0..maxScroll.
            scrollOffset.setTarget(Math.max(0, Math.min(maxScroll, newScroll)));
            return true;
        }
        return false;
    }

    public int getSelectedIndex() { return selectedIndex; }
    public String getSelectedValue() { return options[selectedIndex]; }
    /**
     * Clamps into range without calling onChange: with five options, 9 becomes 4 and -3 becomes 0.
     */
    public void setSelectedIndex(int index) { this.selectedIndex = Math.max(0, Math.min(options.length - 1, index)); }
    public boolean isExpanded() { return expanded; }

    /**
     * Closes without changing the selection or firing onChange.
     */
    public void close() {
        expanded = false;
        expandAnim.animateTo(0);
    }

    @Override
    public int getHeight() {
        int base = (label != null && !label.isEmpty()) ? 36 : 24;
        // Uses the expanded flag, not the animation, so layout changes at once: an open, labelled
        // list of eight options is 36 + 5 * 24 + 2 = 158.
        return base + (expanded ? (Math.min(options.length, 5) * 24) + 2 : 0);
    }
}
