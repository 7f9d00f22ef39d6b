/*
 * Builds and draws a centered 600 by 400 menu with a sidebar of category buttons and a scrollable
 * panel of module cards for the chosen category. The layout override rebuilds the buttons and
 * panel from the current screen size, and the buttons' selection callback swaps the cards. Every
 * frame, the panel's colors fade in with an open animation. Mouse, key and character input is
 * passed to the buttons and panel. Escape or right shift closes the screen, which first saves the
 * module config.
 */
package com.belmemex.gui.screens;

import com.belmemex.core.ModuleManager;
import com.belmemex.gui.widgets.CategoryButton;
import com.belmemex.gui.widgets.ModuleCard;
import com.belmemex.gui.widgets.ScrollablePanel;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Main Click GUI screen
 */
public class ClickGUIScreen extends class_437 {

    /**
     * Each constructor call overwrites this, so getInstance returns the last screen built, whether
     * or not getInstance created it.
     */
    private static ClickGUIScreen instance;

    /**
     * Kept on the instance, so a reused screen reopens on the last category; a new one starts on
     * HUD.
     */
    private Category selectedCategory = Category.HUD;
    private List<CategoryButton> categoryButtons = new ArrayList<>();
    private List<ModuleCard> moduleCards = new ArrayList<>();
    /**
     * Set only in the layout override. The category loader and every input handler dereference it,
     * so they depend on that override having run first.
     */
    private ScrollablePanel modulePanel;

    /**
     * Runs from 0 to 1 over 300 ms with cubic ease-out; the draw and background overrides scale
     * alpha by its value.
     */
    private AnimationUtils.Animation openAnim;
    private AnimationUtils.Animation categoryAnim;

    private float backgroundAlpha = 0f;

    // Screen dimensions
    private int guiWidth = 600;
    private int guiHeight = 400;
    /**
     * The module panel's width and x position are derived from this, so changing it resizes the
     * card area.
     */
    private int sidebarWidth = 140;

    public ClickGUIScreen() {
        super(class_2561.method_43470("420HUD"));
        // Registers this screen as the shared one even when it is built directly rather than
        // through getInstance.
        instance = this;

        openAnim = new AnimationUtils.Animation(0f, 300L);
        openAnim.setEasing(AnimationUtils::easeOutCubic);
        categoryAnim = new AnimationUtils.Animation(0f, 200L);
    }

    /**
     * Creates a screen lazily on first use; later calls reuse it.
     */
    public static ClickGUIScreen getInstance() {
        if (instance == null) {
            instance = new ClickGUIScreen();
        }
        return instance;
    }

    /**
     * Restarts the fade-in and rebuilds every widget at absolute coordinates from the centered
     * origin. On a screen 854 wide, for example, startX is (854-600)/2 = 127.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // Start open animation
        openAnim.reset(0f);
        openAnim.animateTo(1f);

        // Calculate positions
        int startX = (this.field_22789 - guiWidth) / 2;
        int startY = (this.field_22790 - guiHeight) / 2;

        // Create category buttons
        categoryButtons.clear();
        // The first button sits 60 below the top edge and each later one 48 lower, so the third
        // lands at startY+156.
        int catY = startY + 60;

        for (Category category : Category.values()) {
            CategoryButton btn = new CategoryButton(
                    startX + 8, catY,
                    sidebarWidth - 16,
                    category,
                    this::selectCategory
            );
            // Restores the highlight for the kept selection, since the buttons are rebuilt each
            // time.
            btn.setSelected(category == selectedCategory);
            categoryButtons.add(btn);
            catY += 48;
        }

        // Create module panel
        modulePanel = new ScrollablePanel(
                startX + sidebarWidth + 8,
                startY + 50,
                guiWidth - sidebarWidth - 16,
                guiHeight - 60
        );

        // Load modules for selected category
        loadModulesForCategory(selectedCategory);
    }

    /**
     * Re-clicking the active category returns early, so cards are not reloaded and the animation
     * does not restart.
     */
    private void selectCategory(Category category) {
        if (category == selectedCategory) return;

        selectedCategory = category;
        categoryAnim.reset(0f);
        categoryAnim.animateTo(1f);

        // Update category buttons
        for (CategoryButton btn : categoryButtons) {
            btn.setSelected(btn.getCategory() == category);
        }

        loadModulesForCategory(category);
    }

    /**
     * Clears both the card list and the panel's children before adding new ones, so cards from the
     * previous category never remain. Each card is 24 narrower than the panel, which is 444 - 24 =
     * 420 at the default sizes.
     */
    private void loadModulesForCategory(Category category) {
        moduleCards.clear();
        modulePanel.clearChildren();

        List<Module> modules = ModuleManager.getInstance().getModulesByCategory(category);

        for (Module module : modules) {
            ModuleCard card = new ModuleCard(
                    0, 0,
                    modulePanel.getWidth() - 24,
                    module,
                    this::openModuleSettings
            );
            moduleCards.add(card);
            modulePanel.addChild(card);
        }

        modulePanel.scrollToTop();
    }

    /**
     * Switches to the config screen and passes this screen along as its parent.
     */
    private void openModuleSettings(Module module) {
        field_22787.method_1507(new ModuleConfigScreen(module, this));
    }

    /**
     * Draws the dim layer first. Until open progress reaches 0.01, nothing else is drawn.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw dimmed background
        method_25420(context, mouseX, mouseY, delta);

        float openProgress = openAnim.get();
        if (openProgress < 0.01f) return;

        // May be null, so each color below falls back to a fixed default.
        GUISettings guiSettings = GUISettings.getInstance();

        int startX = (this.field_22789 - guiWidth) / 2;
        int startY = (this.field_22790 - guiHeight) / 2;

        // Apply open animation
        int alpha = (int) (openProgress * 255);

        // Get colors from settings or fall back to the default theme colors
        int bgColor = guiSettings != null ? guiSettings.getBackgroundColor() : 0xFF1A1A2E;
        int sidebarColor = guiSettings != null ? guiSettings.getSidebarColor() : 0xFF1E1E2E;
        int accentColor = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D4FF;
        int borderColor = guiSettings != null ? guiSettings.getBorderColor() : 0xFF3A3A4D;

        // Main background
        RenderUtils.drawRoundedRect(context, startX, startY, guiWidth, guiHeight, 0,
                ColorUtils.setAlpha(bgColor, alpha));

        // Sidebar
        RenderUtils.drawRoundedRect(context, startX, startY, sidebarWidth, guiHeight, 0,
                ColorUtils.setAlpha(sidebarColor, alpha));

        // Sidebar border
        context.method_25294(startX + sidebarWidth, startY + 8, startX + sidebarWidth + 1, startY + guiHeight - 8,
                ColorUtils.setAlpha(borderColor, alpha));

        // Logo
        context.method_51433(field_22793, "✦ 420HUD",
                startX + 12, startY + 16, ColorUtils.setAlpha(accentColor, alpha), true);
        // Alpha for every element is progress times 255; at half progress, for example, each color
        // is drawn with alpha 127.
        int textSecondary = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        context.method_51433(field_22793, "v1.0.0",
                startX + 12, startY + 30, ColorUtils.setAlpha(textSecondary, alpha), false);

        // Category buttons
        for (CategoryButton btn : categoryButtons) {
            btn.render(context, mouseX, mouseY, delta);
        }

        // Category title
        String categoryTitle = selectedCategory.getIcon() + " " + selectedCategory.getDisplayName();
        context.method_51433(field_22793, categoryTitle,
                startX + sidebarWidth + 16, startY + 20,
                ColorUtils.setAlpha(textColor, alpha), true);

        // Module count
        int moduleCount = ModuleManager.getInstance().getModulesByCategory(selectedCategory).size();
        String countText = moduleCount + " módulos";
        // Right-aligns the count 16 inside the right edge: x = startX + 600 - textWidth - 16.
        int countWidth = field_22793.method_1727(countText);
        context.method_51433(field_22793, countText,
                startX + guiWidth - countWidth - 16, startY + 20,
                ColorUtils.setAlpha(textSecondary, alpha), false);

        // Divider
        context.method_25294(startX + sidebarWidth + 8, startY + 40,
                startX + guiWidth - 8, startY + 41,
                ColorUtils.setAlpha(borderColor, alpha));

        // Module panel
        modulePanel.render(context, mouseX, mouseY, delta);
    }

    /**
     * Black fill whose alpha is open progress times the configured opacity (180 by default). At
     * half progress that gives 90.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Dimmed background
        float openProgress = openAnim.get();
        GUISettings guiSettings = GUISettings.getInstance();
        int bgOpacity = guiSettings != null ? guiSettings.getBackgroundOpacity() : 180;
        int alpha = (int) (openProgress * bgOpacity);
        int bgColor = ColorUtils.setAlpha(0x000000, alpha);
        context.method_25294(0, 0, this.field_22789, this.field_22790, bgColor);
    }

    /**
     * Category buttons get the click first and the first to handle it stops the search. The module
     * panel is tried next, then the inherited handler.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Category buttons
        for (CategoryButton btn : categoryButtons) {
            if (btn.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // Module panel
        if (modulePanel.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * The panel is always told about the release, and the inherited handler's result is returned.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        modulePanel.mouseReleased(mouseX, mouseY, button);
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        modulePanel.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only the vertical scroll amount reaches the panel.
        modulePanel.mouseScrolled(mouseX, mouseY, verticalAmount);
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Escape or right shift goes through the close override, so the config gets saved. Other keys
     * go to the panel, and its result is ignored.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Close on escape or right shift
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            method_25419();
            return true;
        }

        modulePanel.keyPressed(keyCode, scanCode, modifiers);
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        modulePanel.charTyped(chr, modifiers);
        return super.method_25400(chr, modifiers);
    }

    /**
     * Saves the config before the inherited close runs.
     */
    @Override
    public void method_25419() {
        ModuleManager.getInstance().saveConfig();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
