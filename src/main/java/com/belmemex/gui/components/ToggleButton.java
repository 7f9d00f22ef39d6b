/*
 * Two-state switch: render draws a pill-shaped track, a sliding circular knob and an optional
 * label to its right, and mouseClicked flips the state. value holds the state, while toggleAnim
 * moves between 0 and 1 over 200 ms with easeOutBack easing. The track color, knob color and knob
 * position all read the animation rather than value, so the visuals follow smoothly. A click
 * notifies onChange; setValue updates the state and the animation without notifying.
 */
package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.class_332;

/**
 * A toggle switch component with smooth animation.
 */
public class ToggleButton extends UIComponent {

    private boolean value;
    private Consumer<Boolean> onChange;
    private AnimationUtils.Animation toggleAnim;
    private String label;

    public ToggleButton(int x, int y, String label, boolean initialValue, Consumer<Boolean> onChange) {
        super(x, y, 36, 18);
        this.label = label;
        this.value = initialValue;
        this.onChange = onChange;
        // The animation starts at the initial state, so nothing slides on first draw.
        this.toggleAnim = new AnimationUtils.Animation(initialValue ? 1.0f : 0.0f, 200L);
        this.toggleAnim.setEasing(AnimationUtils::easeOutBack);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;

        updateHover(mouseX, mouseY);

        GUISettings gui = GUISettings.getInstance();
        float toggle = toggleAnim.get();
        float hover = hoverAnim.get();

        // Get colors
        int surface = gui != null ? gui.getBackgroundLighter() : 0xFF2A2A3D;
        int accent = gui != null ? gui.getAccentColor() : 0xFF00D9FF;
        int accentDarkColor = gui != null ? gui.getAccentDark() : 0xFF00A8C6;
        int textColor = gui != null ? gui.getTextColor() : 0xFFFFFFFF;
        int textDim = gui != null ? gui.getTextSecondaryColor() : 0xFFA0A0A0;
        int textDisabled = ColorUtils.interpolate(textDim, 0xFF404040, 0.5f);

        // Track
        int trackWidth = width;
        // The track blends from the surface color to the dark accent as the animation goes from 0
        // to 1.
        int trackColor = ColorUtils.interpolate(surface, accentDarkColor, toggle);
        if (hover > 0) {
            trackColor = ColorUtils.lighter(trackColor, hover * 0.1f);
        }
        RenderUtils.drawRoundedRect(context, x, y, trackWidth, height, height / 2, trackColor);

        // Hover glow
        if (hover > 0) {
            // Glow uses the accent color while on and secondary text color while off, at up to 30
            // alpha.
            int glowColor = ColorUtils.setAlpha(value ? accent : textDim, (int)(hover * 30));
            RenderUtils.drawGlow(context, x, y, trackWidth, height, 4, glowColor);
        }

        // Knob
        int knobRadius = height / 2 - 3;
        // With the default 36x18 size the radius is 6, so the knob center goes from x+9 at 0 to
        // x+27 at 1.
        int knobX = x + 3 + (int)((trackWidth - height) * toggle) + knobRadius;
        int knobY = y + height / 2;
        int knobColor = ColorUtils.interpolate(textDim, textColor, toggle);
        RenderUtils.drawFilledCircle(context, knobX, knobY, knobRadius, knobColor);

        // Label
        if (label != null && !label.isEmpty()) {
            int labelX = x + width + 8;
            // Disabled switches draw their label in the dimmed color.
            int labelColor = enabled ? textColor : textDisabled;
            context.method_51433(mc.field_1772, label, labelX, y + (height - 8) / 2, labelColor, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Flips only for button 0 on an enabled switch, and only when the base class handles the
        // click.
        if (super.mouseClicked(mouseX, mouseY, button) && button == 0 && enabled) {
            value = !value;
            toggleAnim.animateTo(value ? 1.0f : 0.0f);
            if (onChange != null) {
                onChange.accept(value);
            }
            return true;
        }
        return false;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
        toggleAnim.animateTo(value ? 1.0f : 0.0f);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getWidth() {
        int totalWidth = width;
        if (label != null && !label.isEmpty()) {
            // Adds the 8-pixel gap and label width, matching where render places the label.
            totalWidth += 8 + mc.field_1772.method_1727(label);
        }
        return totalWidth;
    }
}
