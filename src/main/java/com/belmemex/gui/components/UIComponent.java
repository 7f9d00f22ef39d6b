package com.belmemex.gui.components;

import com.belmemex.render.AnimationUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Base of every GUI component: position, size, state flags and the hover/focus animations.
 * Input methods do nothing by default; subclasses override what they handle.
 */
public abstract class UIComponent {

    protected final class_310 mc = class_310.method_1551();

    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected boolean visible = true;
    protected boolean enabled = true;
    protected boolean hovered;
    protected boolean focused;

    // Both run from 0 to 1 over 150 ms as hover and focus change.
    protected final AnimationUtils.Animation hoverAnim = new AnimationUtils.Animation(0f, 150L);
    protected final AnimationUtils.Animation focusAnim = new AnimationUtils.Animation(0f, 150L);

    public UIComponent(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void render(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Updates the hovered flag from the pointer and starts the hover animation when it changes.
     */
    protected void updateHover(int mouseX, int mouseY) {
        boolean wasHovered = hovered;
        hovered = isMouseOver(mouseX, mouseY);
        if (hovered != wasHovered) hoverAnim.animateTo(hovered ? 1f : 0f);
    }

    /**
     * Hit test against the component's own box (x, y, width, height), right and bottom edges
     * exclusive.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * True when the component is visible and the click lands on it; subclasses build on this.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return visible && isMouseOver(mouseX, mouseY);
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTyped(char chr, int modifiers) {
        return false;
    }

    /**
     * Moves the component; panels call this to lay out their children.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        focusAnim.animateTo(focused ? 1f : 0f);
    }
}
