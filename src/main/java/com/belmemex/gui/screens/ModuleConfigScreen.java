/*
 * Edits one module's settings in a centred 380 by 500 panel. method_25426 restarts the open
 * animation and builds a scrollable panel with one input component per visible setting, plus a
 * keybind button at the bottom. method_25394 draws the dimmed overlay, header, description,
 * settings list and close glyph each frame, all faded by the animation's progress. Clicks go first
 * to the close box, then the keybind button, then the settings panel. Clicking the keybind button
 * sets bindingKey, so the next key press becomes the module's binding instead of reaching the
 * settings or closing the screen.
 */
package com.belmemex.gui.screens;

import com.belmemex.gui.components.ColorPicker;
import com.belmemex.gui.components.Dropdown;
import com.belmemex.gui.components.KeybindButton;
import com.belmemex.gui.components.ModernButton;
import com.belmemex.gui.components.Slider;
import com.belmemex.gui.components.TextInput;
import com.belmemex.gui.components.ToggleButton;
import com.belmemex.gui.components.UIComponent;
import com.belmemex.gui.widgets.ScrollablePanel;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.KeybindSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.modules.settings.Setting;
import com.belmemex.modules.settings.TextSetting;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.FontUtils;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Screen for editing a module's settings and keybind, drawn as a centred fixed-size panel over a
 * dimmed backdrop, and returning to the parent screen on close.
 */
public class ModuleConfigScreen extends class_437 {
    
    private final Module module;
    private final class_437 parent;
    
    // UI Components
    private ScrollablePanel settingsPanel;
    /**
     * Holds the same components added to settingsPanel, kept as a separate list so key presses can
     * be routed to a KeybindButton that is listening.
     */
    private List<UIComponent> settingComponents = new ArrayList<>();
    /**
     * Eases from 0 to 1 with a duration of 250 and an ease-out-back curve; its value scales the
     * overlay alpha and the panel alpha.
     */
    private AnimationUtils.Animation openAnim;
    /**
     * Fixed panel size: method_25426, method_25394 and method_25402 each recompute the centred
     * origin from it and the screen size, so their offsets must stay in step.
     */
    private int panelWidth = 380;
    private int panelHeight = 500;
    
    // Keybind button
    private boolean bindingKey = false;
    /**
     * Created in method_25426; the render and input handlers all dereference it without a null
     * check.
     */
    private ModernButton keybindButton;
    
    public ModuleConfigScreen(Module module, class_437 parent) {
        // The screen title is the module's display name as literal text.
        super(class_2561.method_43470(module.getDisplayName()));
        this.module = module;
        this.parent = parent;
        
        this.openAnim = new AnimationUtils.Animation(0, 250);
        this.openAnim.setEasing(AnimationUtils::easeOutBack);
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Animate open
        openAnim.reset(0);
        // Resetting to 0 before animating makes every call of this method replay the open
        // animation from the start.
        openAnim.animateTo(1);
        
        // Create settings panel
        int startX = (field_22789 - panelWidth) / 2;
        // Centres the panel, e.g. a 1280x720 screen gives startX = (1280-380)/2 = 450 and startY =
        // (720-500)/2 = 110; screens smaller than the panel give negative origins.
        int startY = (field_22790 - panelHeight) / 2;
        
        // The scroll area starts 70 px down, below the header separator at +55, and is 370 px
        // tall, ending at +440, just above the 32 px keybind button at +450.
        settingsPanel = new ScrollablePanel(startX + 16, startY + 70, panelWidth - 32, panelHeight - 130);
        settingsPanel.setSpacing(12);
        
        // Build settings components
        buildSettingComponents();
        
        // Keybind button at bottom
        keybindButton = new ModernButton(
            startX + 16, startY + panelHeight - 50,
            panelWidth - 32, 32,
            getKeybindText(),
            this::startKeyBinding
        );
        keybindButton.setStyle(ModernButton.ButtonStyle.SECONDARY);
    }
    
    private void buildSettingComponents() {
        // Clearing both collections first lets a repeat call rebuild without duplicating
        // components.
        settingComponents.clear();
        settingsPanel.clearChildren();
        
        for (Setting<?> setting : module.getSettings()) {
            // Visibility is checked only while building, so settings that change visibility while
            // the screen is open keep their current state until the next rebuild.
            if (!setting.isVisible()) continue;
            
            UIComponent component = createComponentForSetting(setting);
            // Unsupported setting types produce null and are left out of the list.
            if (component != null) {
                settingComponents.add(component);
                settingsPanel.addChild(component);
            }
        }
    }
    
    /**
     * Maps each setting type to a component created at 0,0 that writes changes back through the
     * setting's setter; most get a width of panelWidth - 64, i.e. 316 px, while the toggle takes
     * none.
     */
    private UIComponent createComponentForSetting(Setting<?> setting) {
        if (setting instanceof BooleanSetting) {
            BooleanSetting boolSetting = (BooleanSetting) setting;
            return new ToggleButton(0, 0, boolSetting.getName(), boolSetting.getValue(), boolSetting::setValue);
        }
        
        if (setting instanceof NumberSetting) {
            NumberSetting numSetting = (NumberSetting) setting;
            return new Slider(
                0, 0, panelWidth - 64,
                numSetting.getName(),
                numSetting.getValue().doubleValue(),
                numSetting.getMin(),
                numSetting.getMax(),
                numSetting.getStep(),
                numSetting::setValue
            );
        }
        
        if (setting instanceof ModeSetting) {
            ModeSetting modeSetting = (ModeSetting) setting;
            // The modes are copied to an array once so the dropdown callback can turn an index
            // back into a mode name; if the current mode is not in the list, indexOf gives -1 as
            // the selection.
            String[] modes = modeSetting.getModes().toArray(new String[0]);
            int selectedIndex = modeSetting.getModes().indexOf(modeSetting.getMode());
            return new Dropdown(
                0, 0, panelWidth - 64,
                modeSetting.getName(),
                modes,
                selectedIndex,
                (index) -> modeSetting.setMode(modes[index])
            );
        }
        
        if (setting instanceof ColorSetting) {
            ColorSetting colorSetting = (ColorSetting) setting;
            return new ColorPicker(0, 0, panelWidth - 64, colorSetting.getName(), colorSetting.getColor(), colorSetting::setColor);
        }
        
        if (setting instanceof TextSetting) {
            TextSetting textSetting = (TextSetting) setting;
            return new TextInput(0, 0, panelWidth - 64, textSetting.getName(), textSetting.getValue(), textSetting::setValue);
        }
        
        if (setting instanceof KeybindSetting) {
            KeybindSetting keybindSetting = (KeybindSetting) setting;
            return new KeybindButton(0, 0, panelWidth - 64, keybindSetting.getName(), keybindSetting.getKeyCode(), (code) -> keybindSetting.setKeyCode(code));
        }
        
        return null;
    }
    
    /**
     * While waiting for a key the label is the translated prompt in yellow (§e); key 0 shows as
     * none; any other key shows its GLFW name upper-cased.
     */
    private String getKeybindText() {
        if (bindingKey) {
            return "§e" + TranslationHelper.gui("press_key");
        }
        int key = module.getKeyBinding();
        if (key == 0) {
            return TranslationHelper.gui("keybind") + ": " + TranslationHelper.gui("none");
        }
        // glfwGetKeyName returns null for keys without a printable name, which then fall back to
        // the raw code, e.g. KEY_290.
        String keyName = GLFW.glfwGetKeyName(key, 0);
        if (keyName == null) keyName = "KEY_" + key;
        return TranslationHelper.gui("keybind") + ": " + keyName.toUpperCase();
    }
    
    /**
     * Only switches the screen into binding mode and updates the label; method_25404 captures the
     * actual key.
     */
    private void startKeyBinding() {
        bindingKey = true;
        keybindButton.setText(getKeybindText());
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dimmed background overlay
        float openProg = openAnim.get();
        // Semi-transparent dark overlay (scaled by open animation)
        GUISettings guiSettings = GUISettings.getInstance();
        // Overlay alpha follows the animation, e.g. with the fallback opacity 150, a progress of
        // 0.5 gives 75.
        int bgOpacity = guiSettings != null ? guiSettings.getBackgroundOpacity() : 150;
        int overlayAlpha = (int)(openProg * bgOpacity);
        context.method_25294(0, 0, field_22789, field_22790, ColorUtils.setAlpha(0, overlayAlpha));
        
        // Below 1% progress only the overlay is drawn.
        if (openProg < 0.01f) return;
        
        // Get custom theme colors, falling back to the default theme
        int bgColor = guiSettings != null ? guiSettings.getBackgroundColor() : 0xFF1E1E2E;
        int accentColor = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        int borderColor = guiSettings != null ? guiSettings.getBorderColor() : 0xFF3A3A4D;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int textSecondaryColor = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;
        // The disabled text colour is the midpoint between the secondary text colour and a fixed
        // dark grey.
        int textDisabledColor = ColorUtils.interpolate(textSecondaryColor, 0xFF404040, 0.5f);
        
        // Apply open animation
        int alpha = (int)(openProg * 255);
        
        // Panel coordinates
        int startX = (field_22789 - panelWidth) / 2;
        int startY = (field_22790 - panelHeight) / 2;
        
        // Window background
        RenderUtils.drawRoundedRect(context, startX, startY, panelWidth, panelHeight, 0,
            ColorUtils.setAlpha(bgColor, alpha));
        
        // Header with module name
        int headerColor = module.isEnabled() ? accentColor : textColor;
        String headerText = module.getCategory().getIcon() + " " + module.getDisplayName();
        FontUtils.drawScaled(context, headerText, startX + 16, startY + 16, 1.1f, ColorUtils.setAlpha(headerColor, alpha));
        
        // Description under header
        context.method_51433(field_22793, module.getDescription(), startX + 16, startY + 36, ColorUtils.setAlpha(textSecondaryColor, alpha), false);
        
        // Header separator
        context.method_25294(startX + 16, startY + 55, startX + panelWidth - 16, startY + 56, 
            ColorUtils.setAlpha(borderColor, alpha));
        
        // Empty-state message or settings list
        if (module.getSettings().isEmpty()) {
            // Reached only when the module has no settings at all; a module whose settings are all
            // hidden takes the other branch and renders an empty panel.
            String noSettings = TranslationHelper.gui("no_settings");
            int textWidth = field_22793.method_1727(noSettings);
            // Centred horizontally by its measured width, 20 px above the panel's vertical middle.
            context.method_51433(field_22793, noSettings, startX + (panelWidth - textWidth) / 2, startY + panelHeight / 2 - 20,
                ColorUtils.setAlpha(textDisabledColor, alpha), false);
        } else {
            // Render settings panel
            settingsPanel.render(context, mouseX, mouseY, delta);
        }
        
        // Keybind button
        keybindButton.render(context, mouseX, mouseY, delta);
        
        // Close button (X) in top-right
        int closeX = startX + panelWidth - 28;
        int closeY = startY + 12;
        // The close hit box is a 16 px square 28 px in from the right edge and 12 px down from the
        // top; method_25402 tests the same box, so both must change together.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 16 && mouseY >= closeY && mouseY < closeY + 16;
        int closeColor = closeHover ? 0xFFFF4466 : textSecondaryColor;
        context.method_51433(field_22793, "✕", closeX + 3, closeY + 2, ColorUtils.setAlpha(closeColor, alpha), true);
    }
    
    /**
     * The empty override draws nothing here; the dimmed overlay is drawn at the start of
     * method_25394 instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Empty - the overlay is drawn in method_25394
    }
    
    /**
     * Checks in order: the close box, the keybind button, the settings panel, then any click
     * outside the panel rectangle closes the screen; unhandled clicks inside the panel fall
     * through to super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int startX = (field_22789 - panelWidth) / 2;
        int startY = (field_22790 - panelHeight) / 2;
        
        // Close button click
        int closeX = startX + panelWidth - 28;
        int closeY = startY + 12;
        if (mouseX >= closeX && mouseX < closeX + 16 && mouseY >= closeY && mouseY < closeY + 16) {
            method_25419();
            return true;
        }
        
        // Keybind button
        if (keybindButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        
        // Settings panel
        if (settingsPanel.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        
        // Click outside panel - close
        if (mouseX < startX || mouseX > startX + panelWidth || mouseY < startY || mouseY > startY + panelHeight) {
            method_25419();
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Both children get the release regardless of pointer position, and their results are
        // ignored.
        keybindButton.mouseReleased(mouseX, mouseY, button);
        settingsPanel.mouseReleased(mouseX, mouseY, button);
        return super.method_25406(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        settingsPanel.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only the vertical amount reaches the settings panel; horizontal scrolling is dropped.
        settingsPanel.mouseScrolled(mouseX, mouseY, verticalAmount);
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    /**
     * Binding mode consumes the first key, then a listening KeybindButton inside the settings gets
     * it, and only after those does ESC close the screen.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Keybind binding mode
        if (bindingKey) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // ESC while binding sets the key to 0, which getKeybindText shows as none, rather
                // than closing the screen.
                module.setKeyBinding(0);
            } else {
                module.setKeyBinding(keyCode);
            }
            bindingKey = false;
            keybindButton.setText(getKeybindText());
            return true;
        }
        
        // Let keybind buttons in settings handle key input
        for (UIComponent comp : settingComponents) {
            // Only the first listening button receives the key.
            if (comp instanceof KeybindButton && ((KeybindButton) comp).isListening()) {
                ((KeybindButton) comp).keyPressed(keyCode, scanCode, modifiers);
                return true;
            }
        }
        
        // ESC to close
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        
        // Forward to settings panel
        settingsPanel.keyPressed(keyCode, scanCode, modifiers);
        
        // Other keys go to the settings panel, whose result is ignored, and then to super.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean method_25400(char chr, int modifiers) {
        settingsPanel.charTyped(chr, modifiers);
        return super.method_25400(chr, modifiers);
    }
    
    @Override
    public void method_25419() {
        // Replaces this screen with the parent stored at construction.
        this.field_22787.method_1507(parent);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
}
