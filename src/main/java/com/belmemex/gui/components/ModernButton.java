package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;
import com.belmemex.render.Theme;

import net.minecraft.class_332;

/**
 * Clickable button with hover glow and a press animation. onClick fires on release, and only when
 * the pointer is still over the button.
 */
public class ModernButton extends UIComponent {
    private String text;
    private Runnable onClick;
    private AnimationUtils.Animation pressAnim;
    private boolean pressed;
    private ButtonStyle style;
    
    public enum ButtonStyle {
        PRIMARY,
        SECONDARY,
        ACCENT,
        DANGER
    }
    
    public ModernButton(int x, int y, int width, int height, String text, Runnable onClick) {
        super(x, y, width, height);
        this.text = text;
        this.onClick = onClick;
        // The press animation eases between 0 and 1 over 100, driving the darkening in render.
        this.pressAnim = new AnimationUtils.Animation(0f, 100);
        this.style = ButtonStyle.PRIMARY;
    }
    
    public ModernButton(int x, int y, int width, String text, Runnable onClick) {
        this(x, y, width, 24, text, onClick);
    }
    
    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        
        updateHover(mouseX, mouseY);
        
        Theme theme = Theme.get();
        GUISettings guiSettings = GUISettings.getInstance();
        float hover = hoverAnim.get();
        float press = pressAnim.get();
        
        // Fallbacks are the default theme colors
        int button = guiSettings != null ? guiSettings.getButtonColor() : 0xFF2A2A3D;
        int surfaceLight = guiSettings != null ? guiSettings.getBackgroundLighter() : 0xFF2A2A3D;
        int accentDark = guiSettings != null ? guiSettings.getAccentDark() : 0xFF00A8C6;
        int textColorNormal = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int accent = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        // Disabled text is halfway between the normal text colour and dark grey.
        int textDisabled = ColorUtils.interpolate(textColorNormal, 0xFF404040, 0.5f);
        
        // Determine colors based on style
        int bgColor = getBackgroundColor(button, surfaceLight, accentDark, theme);
        
        // Modify for states
        if (!enabled) {
            bgColor = surfaceLight;
        } else if (press > 0) {
            // At full press the background is darkened by 0.2; a hover of 0.5 lightens it by
            // 0.075.
            bgColor = ColorUtils.darker(bgColor, press * 0.2f);
        } else if (hover > 0) {
            bgColor = ColorUtils.lighter(bgColor, hover * 0.15f);
        }
        
        // Draw glow (subtle)
        if (hover > 0 && enabled) {
            // Glow alpha scales with hover up to 40 of 255.
            int glowColor = ColorUtils.setAlpha(getAccentColor(accent, theme), (int)(hover * 40));
            RenderUtils.drawGlow(context, x, y, width, height, 6, glowColor);
        }
        
        // Draw button background
        RenderUtils.drawRoundedRect(context, x, y, width, height, 6, bgColor);
        
        // Draw outline for accent/danger styles
        if (style == ButtonStyle.ACCENT || style == ButtonStyle.DANGER) {
            // Outline alpha runs from 100 at rest to 200 at full hover.
            int borderColor = ColorUtils.setAlpha(getAccentColor(accent, theme), (int)(100 + hover * 100));
            RenderUtils.drawRoundedRectOutline(context, x, y, width, height, 6, 1, borderColor);
        }
        
        // Draw text
        int currentTextColor = enabled ? textColorNormal : textDisabled;
        int textWidth = mc.field_1772.method_1727(text);
        int textX = x + (width - textWidth) / 2;
        // Assumes an 8-pixel glyph height for vertical centring; for a 24-pixel button textY is y
        // + 8.
        int textY = y + (height - 8) / 2;
        
        context.method_51433(mc.field_1772, text, textX, textY, currentTextColor, false);
    }
    
    private int getBackgroundColor(int button, int surfaceLight, int accentDark, Theme theme) {
        return switch (style) {
            case PRIMARY -> button;
            case SECONDARY -> surfaceLight;
            case ACCENT -> accentDark;
            case DANGER -> 0xFFCC3652; // Red for danger
        };
    }
    
    private int getAccentColor(int accentColor, Theme theme) {
        return switch (style) {
            case PRIMARY, SECONDARY -> accentColor;
            case ACCENT -> 0xFF4DE8FF;
            case DANGER -> 0xFFFF4466; // Red for danger
        };
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Relies on the base class for the hit test; only a left click on an enabled button starts
        // a press.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            if (button == 0 && enabled) {
                pressed = true;
                pressAnim.animateTo(1.0f);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any left release after a press is consumed, even off the button, so the press state
        // always resets.
        if (pressed && button == 0) {
            pressed = false;
            pressAnim.animateTo(0.0f);
            
            // Dragging off before release cancels the click.
            if (isMouseOver(mouseX, mouseY) && onClick != null) {
                onClick.run();
            }
            
            return true;
        }
        return false;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public void setStyle(ButtonStyle style) {
        this.style = style;
    }
    
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
}
