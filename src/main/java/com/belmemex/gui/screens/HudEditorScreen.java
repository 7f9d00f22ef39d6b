/*
 * Provides an editing overlay for HUD modules. Each enabled module it picks up is wrapped in a
 * HudElement that holds a working position and size, and the press, drag and release handlers move
 * or rescale those elements. The list order is the stacking order: rendering walks it forward, hit
 * testing walks it backward, and an element grabbed for dragging or resizing is moved to the end.
 * A dragged position stays in the element until release, when applyPosition writes it to the
 * module, while scale changes reach the module at once. Closing the screen, directly or through
 * Escape, asks ModuleManager to save its config.
 */
package com.belmemex.gui.screens;

import com.belmemex.core.ModuleManager;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * HUD editor screen: drag, resize and disable HUD elements.
 */
public class HudEditorScreen extends class_437 {

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently built
     * screen and only builds one when none exists yet.
     */
    private static HudEditorScreen instance;
    /**
     * Order matters: index 0 is drawn first and so sits at the bottom, and the last entry is
     * hit-tested first.
     */
    private List<HudElement> hudElements = new ArrayList<>();
    /**
     * At most one of dragging and resizing is set by a press, because each branch in the press
     * handler returns right after setting its field.
     */
    private HudElement dragging = null;
    private HudElement resizing = null;
    /**
     * The grab point relative to the element's top-left corner, kept so the element does not jump
     * to the cursor when a drag starts.
     */
    private int dragOffsetX, dragOffsetY;
    /**
     * The scale and press point at the start of a resize; the drag handler measures the total
     * cursor travel from this anchor rather than adding up per-event deltas.
     */
    private float initialScale;
    private int resizeStartX, resizeStartY;
    private boolean snapToGrid = true;
    /**
     * One value drives both the spacing of the drawn grid lines and the snapping step of dragged
     * positions.
     */
    private int gridSize = 10;
    private AnimationUtils.Animation openAnim;

    // Constants
    private static final int RESIZE_HANDLE_SIZE = 12;
    private static final int CLOSE_BUTTON_SIZE = 14;

    public HudEditorScreen() {
        super(class_2561.method_43470("HUD Editor"));
        instance = this;
        this.openAnim = new AnimationUtils.Animation(0f, 200);
    }

    public static HudEditorScreen getInstance() {
        if (instance == null) {
            instance = new HudEditorScreen();
        }
        return instance;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Restarting from 0 makes the fade-in replay on every init, not just the first one.
        openAnim.reset(0f);
        openAnim.animateTo(1f);
        // The list is rebuilt from scratch here, so elements closed or reordered in an earlier
        // session are recreated from the modules' current state.
        loadHudElements();
    }

    private void loadHudElements() {
        hudElements.clear();

        // Load HUD category modules
        List<Module> hudModules =
            ModuleManager.getInstance().getModulesByCategory(Category.HUD);

        // HUD-category modules only need to be enabled, while the COMBAT and RENDER loops below
        // also require hasHudRender.
        for (Module module : hudModules) {
            if (module.isEnabled()) {
                hudElements.add(new HudElement(module));
            }
        }

        // Load Combat modules with HUD render
        List<Module> combatModules =
            ModuleManager.getInstance().getModulesByCategory(Category.COMBAT);

        for (Module module : combatModules) {
            if (module.isEnabled() && hasHudRender(module)) {
                hudElements.add(new HudElement(module));
            }
        }

        // Load Render modules with HUD render
        List<Module> renderModules =
            ModuleManager.getInstance().getModulesByCategory(Category.RENDER);

        for (Module module : renderModules) {
            if (module.isEnabled() && hasHudRender(module)) {
                hudElements.add(new HudElement(module));
            }
        }
    }

    private boolean hasHudRender(Module module) {
        // Guess from the module name whether it draws a HUD
        String name = module.getName().toLowerCase();
        // A plain substring test on the lower-cased name, so a name such as "AutoCombo" also
        // matches "combo".
        return name.contains("reach") || name.contains("combo") ||
               name.contains("cps") || name.contains("damage");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        float openProgress = openAnim.get();

        // Draw semi-transparent background with fade
        context.method_25294(0, 0, field_22789, field_22790, ColorUtils.setAlpha(0x000000, (int)(120 * openProgress)));

        // Draw grid if enabled
        if (snapToGrid && openProgress > 0.5f) {
            // The grid fades in over the second half of the opening: progress 0.75 gives alpha
            // (0.25 * 2 * 20) = 10, and full progress gives 20.
            int gridAlpha = (int)((openProgress - 0.5f) * 2 * 20);
            for (int x = 0; x < field_22789; x += gridSize) {
                context.method_25294(x, 0, x + 1, field_22790, ColorUtils.setAlpha(0xFF3A3A4D, gridAlpha));
            }
            for (int y = 0; y < field_22790; y += gridSize) {
                context.method_25294(0, y, field_22789, y + 1, ColorUtils.setAlpha(0xFF3A3A4D, gridAlpha));
            }
        }

        // Render elements from bottom to top (so top elements are on top)
        for (HudElement element : hudElements) {
            // Each element is told separately whether it is the one being dragged or resized,
            // since its border, glow and scale text depend on that.
            element.render(context, mouseX, mouseY, delta, element == dragging, element == resizing);
        }

        // Render toolbar
        renderToolbar(context, mouseX, mouseY);

        // Render instructions
        renderInstructions(context);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Custom transparent background
    }

    private void renderToolbar(class_332 context, int mouseX, int mouseY) {
        int toolbarWidth = 200;
        int toolbarHeight = 40;
        // These toolbar and button rectangles are repeated by hand in the press handler, so any
        // change to their sizes or offsets has to be made in both places.
        int toolbarX = (field_22789 - toolbarWidth) / 2;
        int toolbarY = 10;

        // Toolbar background
        RenderUtils.drawRoundedRect(context, toolbarX, toolbarY, toolbarWidth, toolbarHeight, 8, 0xFF1E1E2E);

        // Toolbar border
        RenderUtils.drawRoundedRectOutline(context, toolbarX, toolbarY, toolbarWidth, toolbarHeight, 8, 1, 0xFF3A3A4D);

        // Grid toggle button
        int snapX = toolbarX + 10;
        int snapY = toolbarY + 10;
        // The hover test uses the same 80 by 20 box that the click handler toggles on.
        boolean snapHovered = mouseX >= snapX && mouseX < snapX + 80 && mouseY >= snapY && mouseY < snapY + 20;
        int snapBg = snapToGrid ? 0xFF00A8C6 : 0xFF2A2A3D;
        if (snapHovered) {
            snapBg = ColorUtils.lighter(snapBg, 0.1f);
        }

        RenderUtils.drawRoundedRect(context, snapX, snapY, 80, 20, 4, snapBg);
        String snapText = snapToGrid ? TranslationHelper.translate("hud420.hudeditor.grid_on") : TranslationHelper.translate("hud420.hudeditor.grid_off");
        int textWidth = field_22793.method_1727(snapText);
        context.method_51433(field_22793, snapText, snapX + (80 - textWidth) / 2, snapY + 6, 0xFFFFFFFF, true);

        // Reset button
        int resetX = toolbarX + 100;
        boolean resetHovered = mouseX >= resetX && mouseX < resetX + 90 && mouseY >= snapY && mouseY < snapY + 20;
        int resetBg = resetHovered ? 0xFF3A3A4D : 0xFF2A2A3D;

        RenderUtils.drawRoundedRect(context, resetX, snapY, 90, 20, 4, resetBg);
        String resetText = TranslationHelper.translate("hud420.hudeditor.reset_all");
        int resetTextWidth = field_22793.method_1727(resetText);
        context.method_51433(field_22793, resetText, resetX + (90 - resetTextWidth) / 2, snapY + 6, 0xFFFFFFFF, true);
    }

    private void renderInstructions(class_332 context) {
        String[] instructions = {
            "§7" + TranslationHelper.translate("hud420.hudeditor.drag_move"),
            "§7" + String.format(TranslationHelper.translate("hud420.hudeditor.drag_resize"), "§f↘§7"),
            "§7" + String.format(TranslationHelper.translate("hud420.hudeditor.click_disable"), "§cX§7"),
            "§7" + TranslationHelper.translate("hud420.hudeditor.esc_save")
        };

        int y = field_22790 - 60;
        for (String instruction : instructions) {
            // Every two-character § sequence is removed before measuring, so those codes do not
            // count toward the centred width.
            int lineWidth = field_22793.method_1727(instruction.replaceAll("§.", ""));
            context.method_51433(field_22793, instruction, (field_22789 - lineWidth) / 2, y, 0xFFA0A0A0, true);
            // Four lines spaced 12 apart, starting 60 above the bottom edge.
            y += 12;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check toolbar buttons
        int toolbarWidth = 200;
        int toolbarX = (field_22789 - toolbarWidth) / 2;
        int toolbarY = 10;

        // Snap button
        int snapX = toolbarX + 10;
        int snapY = toolbarY + 10;
        // Toolbar buttons are tested before any element, so a click there never reaches an element
        // lying underneath.
        if (mouseX >= snapX && mouseX < snapX + 80 && mouseY >= snapY && mouseY < snapY + 20) {
            snapToGrid = !snapToGrid;
            return true;
        }

        // Reset button
        int resetX = toolbarX + 100;
        if (mouseX >= resetX && mouseX < resetX + 90 && mouseY >= snapY && mouseY < snapY + 20) {
            resetAllPositions();
            return true;
        }

        // Check HUD elements (in reverse order - top elements first)
        for (int i = hudElements.size() - 1; i >= 0; i--) {
            HudElement element = hudElements.get(i);

            // Check close button first
            if (button == 0 && element.isMouseOverCloseButton((int) mouseX, (int) mouseY)) {
                // Besides removing the element, this disables the module itself, so it does not
                // reappear the next time the list is rebuilt.
                element.module.setEnabled(false);
                hudElements.remove(i);
                return true;
            }

            // Check resize handle
            if (button == 0 && element.isMouseOverResizeHandle((int) mouseX, (int) mouseY)) {
                resizing = element;
                initialScale = element.module.getHudScale();
                resizeStartX = (int) mouseX;
                resizeStartY = (int) mouseY;
                hudElements.remove(i);
                // Moving the element to the end brings it to the top of the stack. This is safe
                // only because the method returns right away, ending the index-based loop.
                hudElements.add(element);
                return true;
            }

            if (element.isMouseOver((int) mouseX, (int) mouseY)) {
                if (button == 0) { // Left click - drag
                    dragging = element;
                    dragOffsetX = (int) mouseX - element.x;
                    dragOffsetY = (int) mouseY - element.y;

                    // Bring to front
                    hudElements.remove(i);
                    hudElements.add(element);
                    return true;
                } else if (button == 1) { // Right click - open settings
                    // Only a right click on the body opens settings; a right click on the close
                    // box or handle passes through, because those branches require button 0.
                    field_22787.method_1507(new ModuleConfigScreen(element.module, this));
                    return true;
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // The dragged position is written to the module only here, on release; until then only
            // the element's own x and y change.
            if (dragging != null) {
                dragging.applyPosition();
                dragging = null;
                return true;
            }
            if (resizing != null) {
                // Nothing is committed on release because the drag handler has already stored each
                // new scale in the module.
                resizing = null;
                return true;
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (resizing != null) {
            // Calculate new scale based on drag delta
            float dx = (float) (mouseX - resizeStartX);
            float dy = (float) (mouseY - resizeStartY);

            // Use the sum of dx and dy for uniform scaling
            float delta = (dx + dy) / 100f;
            float newScale = initialScale + delta;

            // Clamp scale between 0.5x and 3.0x
            newScale = Math.max(0.5f, Math.min(3.0f, newScale));

            // Round to nearest 0.1
            newScale = Math.round(newScale * 10f) / 10f;

            resizing.module.setHudScale(newScale);
            // The element's box is refreshed straight away so the hit tests and the handle
            // position follow the new scale on the next event.
            resizing.updateDimensions();
            return true;
        }

        if (dragging != null) {
            int newX = (int) mouseX - dragOffsetX;
            int newY = (int) mouseY - dragOffsetY;

            // Snap to grid
            if (snapToGrid) {
                // Snapping uses integer division, so it rounds down to the grid line: a cursor at
                // 137 with a grab offset of 5 gives 132, which snaps to 130.
                newX = (newX / gridSize) * gridSize;
                newY = (newY / gridSize) * gridSize;
            }

            // Keep within screen bounds
            newX = Math.max(0, Math.min(field_22789 - dragging.width, newX));
            newY = Math.max(0, Math.min(field_22790 - dragging.height, newY));

            dragging.x = newX;
            dragging.y = newY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    private void resetAllPositions() {
        // Elements are stacked in list order at x = 10, starting at y = 60 with a 10-pixel gap,
        // each one at scale 1.0. Heights 30 and 45 give y values of 60, 100 and 155.
        int y = 60;
        for (HudElement element : hudElements) {
            element.x = 10;
            element.y = y;
            element.module.setHudScale(1.0f);
            element.updateDimensions();
            // Unlike a drag, a reset writes the positions to the modules straight away.
            element.applyPosition();
            y += element.height + 10;
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape goes through method_25419 so the config save there also runs for this key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { // Save and go back
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Save config
        ModuleManager.getInstance().saveConfig();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * HUD element wrapper with hover animations
     */
    private class HudElement {
        /**
         * Module is the source of the enabled state, scale and HUD size, and receives the position
         * from applyPosition; x and y are the working position while editing.
         */
        Module module;
        int x, y, width, height;

        AnimationUtils.Animation hoverAnim;
        AnimationUtils.Animation resizeHoverAnim;
        AnimationUtils.Animation closeHoverAnim;

        /**
         * The starting position comes from the module, so a reopened editor shows where each
         * element was last applied.
         */
        HudElement(Module module) {
            this.module = module;
            this.x = module.getHudX();
            this.y = module.getHudY();
            this.hoverAnim = new AnimationUtils.Animation(0f, 150);
            this.resizeHoverAnim = new AnimationUtils.Animation(0f, 100);
            this.closeHoverAnim = new AnimationUtils.Animation(0f, 100);
            updateDimensions();
        }

        void updateDimensions() {
            float scale = module.getHudScale();
            // The box is the module's HUD size times its scale, with a floor of 60 by 30 so it
            // stays grabbable. For example, a width of 40 at scale 1.2 gives 48, which is raised
            // to 60.
            this.width = Math.max(60, (int)(module.getHudWidth() * scale));
            this.height = Math.max(30, (int)(module.getHudHeight() * scale));
        }

        void render(class_332 context, int mouseX, int mouseY, float delta, boolean isDragging, boolean isResizing) {
            boolean hovered = isMouseOver(mouseX, mouseY);
            boolean resizeHovered = isMouseOverResizeHandle(mouseX, mouseY);
            boolean closeHovered = isMouseOverCloseButton(mouseX, mouseY);

            // Update animations
            hoverAnim.animateTo((hovered || isDragging) ? 1f : 0f);
            resizeHoverAnim.animateTo((resizeHovered || isResizing) ? 1f : 0f);
            closeHoverAnim.animateTo(closeHovered ? 1f : 0f);

            float hover = hoverAnim.get();
            float resizeHover = resizeHoverAnim.get();
            float closeHover = closeHoverAnim.get();

            // Draw selection border
            if (hover > 0 || isDragging || isResizing) {
                int borderAlpha = (int)(hover * 200);
                // While the element is grabbed, the border uses the full colour rather than the
                // faded hover alpha.
                int borderColor = (isDragging || isResizing) ? 0xFF00D9FF :
                                 ColorUtils.setAlpha(0xFF00D9FF, borderAlpha);

                RenderUtils.drawRoundedRectOutline(context, x - 2, y - 2, width + 4, height + 4, 4, 2, borderColor);

                // Glow effect when dragging
                if (isDragging) {
                    RenderUtils.drawGlow(context, x, y, width, height, 10, ColorUtils.setAlpha(0xFF00D9FF, 40));
                }
            }

            // Actually render the HUD element content using onRender()
            renderHudPreview(context, delta);

            // Draw resize handle (bottom-right corner) with hover effect
            int handleX = x + width - RESIZE_HANDLE_SIZE;
            int handleY = y + height - RESIZE_HANDLE_SIZE;
            // Handle alpha ranges from 100 when idle to 255 when fully hovered.
            int handleAlpha = (int)(100 + resizeHover * 155);
            int handleColor = (isResizing) ? 0xFF00D9FF : ColorUtils.setAlpha(0xFF00A8C6, handleAlpha);

            drawResizeHandle(context, handleX, handleY, RESIZE_HANDLE_SIZE, handleColor);

            // Show scale indicator when resizing
            if (resizeHover > 0 || isResizing) {
                String scaleText = String.format("%.1fx", module.getHudScale());
                int scaleWidth = field_22793.method_1727(scaleText);
                int scaleX = x + width - scaleWidth - RESIZE_HANDLE_SIZE - 4;
                int scaleY = y + height - 10;
                context.method_51433(field_22793, scaleText, scaleX, scaleY, ColorUtils.setAlpha(0xFFFFFFFF, (int)(resizeHover * 255)), true);
            }

            // Draw close button (top-left corner)
            if (hover > 0.3f || closeHover > 0) {
                int closeX = x;
                int closeY = y;
                // The close box begins to show once hover passes 0.3. For example, hover 0.8 gives
                // closeAlpha 0.5 and a dark backing alpha of 75.
                float closeAlpha = Math.max(hover - 0.3f, closeHover);
                int closeBgColor = (closeHover > 0) ? ColorUtils.setAlpha(0xFF5555, (int)(150 + closeHover * 105)) : ColorUtils.setAlpha(0x000000, (int)(closeAlpha * 150));

                RenderUtils.drawRoundedRect(context, closeX, closeY, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, 3, closeBgColor);

                int xColor = (closeHover > 0) ? 0xFFFFFFFF : ColorUtils.setAlpha(0xFFFFFF, (int)(closeAlpha * 255));
                drawCloseX(context, closeX + 3, closeY + 3, 8, xColor);
            }

            // Name tooltip on hover
            if (hover > 0 && !isDragging) {
                String name = module.getName();
                int nameAlpha = (int)(hover * 255);
                int nameWidth = field_22793.method_1727(name);
                // The name tag sits 14 pixels above the element, so it is hidden during a drag,
                // when the position readout below the element is shown instead.
                int nameY = y - 14;

                context.method_25294(x, nameY - 1, x + nameWidth + 6, nameY + 10, ColorUtils.setAlpha(0xFF1E1E2E, (int)(hover * 200)));
                context.method_51433(field_22793, name, x + 3, nameY, ColorUtils.setAlpha(0xFFFFFFFF, nameAlpha), true);
            }

            // Position info when dragging
            if (isDragging) {
                String pos = "(" + x + ", " + y + ")";
                int posWidth = field_22793.method_1727(pos);
                context.method_51433(field_22793, pos, x + (width - posWidth) / 2, y + height + 4, 0xFFA0A0A0, true);
            }
        }

        /**
         * Render the actual HUD element using the module's onRender() method
         */
        void renderHudPreview(class_332 context, float delta) {
            // Save original module position
            int originalX = module.getHudX();
            int originalY = module.getHudY();

            // Temporarily set module position to our element position for rendering
            module.setHudX(x);
            module.setHudY(y);

            // Apply scale transformation
            float scale = module.getHudScale();
            context.method_51448().method_22903();
            // Translating to (x, y), scaling, then translating back scales the content around its
            // own top-left corner, so the point (x, y) stays in place.
            context.method_51448().method_46416(x, y, 0);
            context.method_51448().method_22905(scale, scale, 1.0f);
            context.method_51448().method_46416(-x, -y, 0);

            // Try to render the module's actual HUD content
            try {
                // Any Exception from the module's own rendering is caught here and replaced by a
                // placeholder, so one failing module does not stop the rest of the screen from
                // drawing.
                module.onRender(context, delta);
            } catch (Exception e) {
                // If rendering fails, show a placeholder

                // Pop scale transformation for background
                context.method_51448().method_22909();
                // The scaled state is popped and a plain one pushed, so the placeholder is drawn
                // unscaled at the element's box size and the pop after the try block still
                // balances.
                context.method_51448().method_22903();

                context.method_25294(x, y, x + width, y + height, ColorUtils.setAlpha(0xFF1E1E2E, 150));
                String name = module.getName();
                int textWidth = field_22793.method_1727(name);
                context.method_51433(field_22793, name, x + (width - textWidth) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
            }

            // Pop scale transformation
            context.method_51448().method_22909();

            // Restore original module position
            module.setHudX(originalX);
            // This runs after the pop on both the normal and failure paths.
            module.setHudY(originalY);
        }

        void drawResizeHandle(class_332 context, int hx, int hy, int size, int color) {
            // Draw a filled triangle for the resize handle
            for (int i = 0; i < size; i++) {
                int lineWidth = i + 1;
                // Row i is i + 1 pixels wide and aligned right, which builds a right-angled
                // triangle filling the lower-right half of the square.
                context.method_25294(hx + size - lineWidth, hy + i, hx + size, hy + i + 1, color);
            }

            // Draw small dots
            int dotColor = 0xFFFFFFFF;
            for (int i = 0; i < 3; i++) {
                // Three 2-pixel marks are drawn at offsets 3, 6 and 9 along both the bottom and
                // right edges of the handle.
                int offset = 3 + i * 3;
                context.method_25294(hx + size - offset, hy + size - 1, hx + size - offset + 2, hy + size, dotColor);
                context.method_25294(hx + size - 1, hy + size - offset, hx + size, hy + size - offset + 2, dotColor);
            }
        }

        boolean isMouseOver(int mouseX, int mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        boolean isMouseOverResizeHandle(int mouseX, int mouseY) {
            int handleX = x + width - RESIZE_HANDLE_SIZE;
            int handleY = y + height - RESIZE_HANDLE_SIZE;
            // The handle area is the bottom-right RESIZE_HANDLE_SIZE square of the element box,
            // matching where render draws the triangle.
            return mouseX >= handleX && mouseX < x + width && mouseY >= handleY && mouseY < y + height;
        }

        boolean isMouseOverCloseButton(int mouseX, int mouseY) {
            return mouseX >= x && mouseX < x + CLOSE_BUTTON_SIZE && mouseY >= y && mouseY < y + CLOSE_BUTTON_SIZE;
        }

        void drawCloseX(class_332 context, int cx, int cy, int size, int color) {
            // Two diagonals of 2 by 2 squares are drawn in size + 1 steps, so with size 8 the
            // cross spans 10 pixels inside the 14-pixel box at offset 3.
            for (int i = 0; i <= size; i++) {
                context.method_25294(cx + i, cy + i, cx + i + 2, cy + i + 2, color);
                context.method_25294(cx + size - i, cy + i, cx + size - i + 2, cy + i + 2, color);
            }
        }

        void applyPosition() {
            // This is the only path that commits x and y to the module; it is called on drag
            // release and during a reset.
            module.setHudX(x);
            module.setHudY(y);
        }
    }
}
