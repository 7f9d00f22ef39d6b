package com.belmemex.gui.widgets;

import com.belmemex.gui.components.UIComponent;
import com.belmemex.render.RenderUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

/**
 * Vertical list of components clipped to the panel's area and scrolled with the mouse wheel.
 * Children are stacked top to bottom at their current height plus the spacing; before every draw
 * and every forwarded input they are moved to their scrolled place, so clicks hit what was drawn.
 */
public class ScrollablePanel extends UIComponent {

    // Pixels moved per wheel unit.
    private static final int SCROLL_STEP = 20;

    private final List<UIComponent> children = new ArrayList<>();
    private int spacing = 8;
    private double scroll;

    public ScrollablePanel(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void addChild(UIComponent child) {
        children.add(child);
    }

    public void clearChildren() {
        children.clear();
        scroll = 0;
    }

    public void scrollToTop() {
        scroll = 0;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Total height of the stacked children with the spacing between them.
     */
    private int getContentHeight() {
        int total = 0;
        for (int i = 0; i < children.size(); i++) {
            if (i > 0) total += spacing;
            total += children.get(i).getHeight();
        }
        return total;
    }

    private int getMaxScroll() {
        return Math.max(0, getContentHeight() - height);
    }

    /**
     * Clamps the scroll (children may have grown or shrunk) and moves every child to its place.
     */
    private void layout() {
        scroll = Math.max(0, Math.min(getMaxScroll(), scroll));
        int childY = y - (int) scroll;
        for (UIComponent child : children) {
            child.setPosition(x, childY);
            childY += child.getHeight() + spacing;
        }
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;

        layout();

        RenderUtils.enableScissor(x, y, width, height);
        int childY = y - (int) scroll;
        for (UIComponent child : children) {
            int childHeight = child.getHeight();
            // Children wholly outside the area are skipped.
            if (childY + childHeight > y && childY < y + height) {
                child.render(context, mouseX, mouseY, delta);
            }
            childY += childHeight + spacing;
        }
        RenderUtils.disableScissor();
    }

    /**
     * Only clicks inside the panel reach the children. Every child gets the click (they do not
     * overlap), so one that reacts to clicks elsewhere, like closing a list or losing focus, does.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!super.mouseClicked(mouseX, mouseY, button)) return false;

        layout();
        boolean handled = false;
        for (UIComponent child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) handled = true;
        }
        return handled;
    }

    /**
     * Releases and drags go to every child wherever the pointer is, so a drag started inside the
     * panel still ends when released outside it.
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        layout();
        boolean handled = false;
        for (UIComponent child : children) {
            if (child.mouseReleased(mouseX, mouseY, button)) handled = true;
        }
        return handled;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!visible) return false;

        layout();
        boolean handled = false;
        for (UIComponent child : children) {
            if (child.mouseDragged(mouseX, mouseY, button, deltaX, deltaY)) handled = true;
        }
        return handled;
    }

    /**
     * A child that scrolls itself (an open dropdown) takes the wheel first; otherwise the panel
     * scrolls, one step per unit, within its content.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        if (!visible || !isMouseOver(mouseX, mouseY)) return false;

        layout();
        for (UIComponent child : children) {
            if (child.mouseScrolled(mouseX, mouseY, amount)) return true;
        }

        int maxScroll = getMaxScroll();
        if (maxScroll <= 0) return false;
        scroll = Math.max(0, Math.min(maxScroll, scroll - amount * SCROLL_STEP));
        layout();
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible) return false;

        for (UIComponent child : children) {
            if (child.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!visible) return false;

        for (UIComponent child : children) {
            if (child.charTyped(chr, modifiers)) return true;
        }
        return false;
    }
}
