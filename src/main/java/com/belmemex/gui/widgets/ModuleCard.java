/*
 * Draws one module as a rounded card and turns clicks on it into a toggle or a settings request.
 * On each frame, render syncs the switch animation with the module, takes colours from GUISettings
 * or fixed fallbacks, and places the name, the trimmed description and the switch inside the
 * card's box. mouseClicked acts only after the base hit test passes.
 */
package com.belmemex.gui.widgets;

import com.belmemex.gui.components.UIComponent;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.class_332;

/**
 * Card for one module in the Click GUI: name, description and an on/off switch. Left click
 * toggles the module, right click opens its settings through onSettings.
 */
public class ModuleCard extends UIComponent {

    private static final int CARD_HEIGHT = 36;
    private static final int SWITCH_WIDTH = 28;
    private static final int SWITCH_HEIGHT = 14;

    private final Module module;
    private final Consumer<Module> onSettings;
    private final AnimationUtils.Animation toggleAnim;
    // The state the switch animation is heading to; compared with the module every frame so
    // toggles from keybinds are shown too.
    private boolean shownEnabled;

    public ModuleCard(int x, int y, int width, Module module, Consumer<Module> onSettings) {
        super(x, y, width, CARD_HEIGHT);
        this.module = module;
        this.onSettings = onSettings;
        // Starting from the current state lets a new card show its switch already in place, with
        // no slide on the first draw.
        this.shownEnabled = module.isEnabled();
        this.toggleAnim = new AnimationUtils.Animation(shownEnabled ? 1f : 0f, 200L);
        this.toggleAnim.setEasing(AnimationUtils::easeOutCubic);
    }

    @Override
    public void render(class_332 drawContext, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;

        updateHover(mouseX, mouseY);

        if (module.isEnabled() != shownEnabled) {
            shownEnabled = module.isEnabled();
            toggleAnim.animateTo(shownEnabled ? 1f : 0f);
        }

        GUISettings guiSettings = GUISettings.getInstance();
        float hover = hoverAnim.get();
        float toggle = toggleAnim.get();

        // When GUISettings.getInstance returns null, every colour falls back to a fixed ARGB
        // default, so the card still draws.
        int bgColor = guiSettings != null ? guiSettings.getSidebarColor() : 0xFF1E1E2E;
        int bgLighterColor = guiSettings != null ? guiSettings.getBackgroundLighter() : 0xFF2A2A3D;
        int accentColor = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        int accentDark = guiSettings != null ? guiSettings.getAccentDark() : 0xFF00A8C6;
        int borderColor = guiSettings != null ? guiSettings.getBorderColor() : 0xFF3A3A4D;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int textSecondaryColor = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;

        // Background fades toward the lighter colour on hover
        int background = hover > 0 ? ColorUtils.interpolate(bgColor, bgLighterColor, hover) : bgColor;
        RenderUtils.drawRoundedRect(drawContext, x, y, width, height, 8, background);
        RenderUtils.drawRoundedRectOutline(drawContext, x, y, width, height, 8, 1,
                module.isEnabled() ? accentColor : borderColor);

        // Enabled indicator on the left, in the category colour
        if (module.isEnabled()) {
            RenderUtils.drawRoundedRect(drawContext, x, y, 3, height, 2, module.getCategory().getColor());
        }

        // Name and description; the description is cut to fit before the switch
        int textX = x + 10;
        int nameColor = module.isEnabled() ? accentColor : textColor;
        drawContext.method_51433(mc.field_1772, module.getDisplayName(), textX, y + 7, nameColor, true);
        // Text width is the card width minus the 10 px left inset, the 28 px switch and 18 px,
        // which is the switch's 10 px right margin plus an 8 px gap. For a 200 px card that is 200
        // - 10 - 28 - 18 = 144.
        int maxTextWidth = width - (textX - x) - SWITCH_WIDTH - 18;
        drawContext.method_51433(mc.field_1772, trimToWidth(module.getDescription(), maxTextWidth),
                textX, y + 21, textSecondaryColor, false);

        // On/off switch on the right
        int switchX = x + width - SWITCH_WIDTH - 10;
        // Centres the 14 px switch in the 36 px card: (36 - 14) / 2 = 11 px below the top.
        int switchY = y + (height - SWITCH_HEIGHT) / 2;
        int trackColor = ColorUtils.interpolate(bgLighterColor, accentDark, toggle);
        RenderUtils.drawRoundedRect(drawContext, switchX, switchY, SWITCH_WIDTH, SWITCH_HEIGHT, SWITCH_HEIGHT / 2, trackColor);
        int knobRadius = SWITCH_HEIGHT / 2 - 2;
        // The knob radius is 14 / 2 - 2 = 5, leaving a 2 px rim. Its centre slides from switchX +
        // 7 when off to switchX + 7 + 14 = switchX + 21 when on, as toggle goes from 0 to 1.
        int knobX = switchX + 2 + knobRadius + (int) ((SWITCH_WIDTH - SWITCH_HEIGHT) * toggle);
        int knobColor = ColorUtils.interpolate(textSecondaryColor, textColor, toggle);
        RenderUtils.drawFilledCircle(drawContext, knobX, switchY + SWITCH_HEIGHT / 2, knobRadius, knobColor);
    }

    /**
     * Null becomes an empty string, and text that fits is returned unchanged. Otherwise one
     * character at a time is dropped until the rest plus "..." fits. If even "..." alone is too
     * wide, the loop stops at an empty string and "..." is returned.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (text == null) return "";
        if (mc.field_1772.method_1727(text) <= maxWidth) return text;
        String cut = text;
        while (!cut.isEmpty() && mc.field_1772.method_1727(cut + "...") > maxWidth) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return cut + "...";
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Hidden cards and clicks outside the box fail the base check and are left unhandled.
        if (!super.mouseClicked(mouseX, mouseY, button)) return false;

        // Left click (0) toggles the module, and right click (1) passes it to onSettings when one
        // was given. Both count as handled even with no callback; any other button does not.
        if (button == 0) {
            module.toggle();
            return true;
        }
        if (button == 1) {
            if (onSettings != null) onSettings.accept(module);
            return true;
        }
        return false;
    }
}
