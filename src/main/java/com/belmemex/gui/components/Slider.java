package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.class_332;

/**
 * Horizontal slider for a value in [min, max], optionally snapped to step. The knob and fill
 * follow a smoothed 0..1 progress, not the raw value.
 */
public class Slider extends UIComponent {
    private double value;
    private double min;
    private double max;
    private double step;
    private Consumer<Double> onChange;
    private AnimationUtils.SmoothValue smoothValue;
    private boolean dragging;
    private String label;
    private String suffix;
    private int decimals;
    
    public Slider(int x, int y, int width, String label, double value, double min, double max, double step, Consumer<Double> onChange) {
        super(x, y, width, 20);
        this.label = label;
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
        this.onChange = onChange;
        // Progress is (value - min) / (max - min); max equal to min divides by zero and gives a
        // non-finite progress.
        this.smoothValue = new AnimationUtils.SmoothValue((float)((value - min) / (max - min)), 0.2f);
        this.suffix = "";
        // The default precision follows step: 0.05 gives 2 decimals, 0.5 gives 1, and 1 or more
        // gives whole numbers.
        this.decimals = step < 1 ? (step < 0.1 ? 2 : 1) : 0;
    }
    
    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        
        updateHover(mouseX, mouseY);
        
        GUISettings guiSettings = GUISettings.getInstance();
        float hover = hoverAnim.get();
        float progress = smoothValue.get();
        
        // Fallbacks are the default theme colors
        int textPrimary = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int accent = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        int accentLight = ColorUtils.lighter(accent, 0.2f);
        int surfaceLight = guiSettings != null ? guiSettings.getBackgroundLighter() : 0xFF2A2A3D;
        int textSecondary = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;
        int textDisabled = ColorUtils.interpolate(textSecondary, 0xFF404040, 0.5f);
        
        int currentY = y;
        
        // Draw label and value
        if (label != null && !label.isEmpty()) {
            context.method_51433(mc.field_1772, label, x, currentY, textPrimary, false);
            
            String valueText = formatValue() + suffix;
            int valueWidth = mc.field_1772.method_1727(valueText);
            context.method_51433(mc.field_1772, valueText, x + width - valueWidth, currentY, accent, false);
            
            currentY += 12;
        }
        
        // Draw track
        int trackY = currentY + 2;
        int trackHeight = 6;
        int radius = trackHeight / 2;
        
        // Background track
        RenderUtils.drawRoundedRect(context, x, trackY, width, trackHeight, radius, surfaceLight);
        
        // Filled track
        int fillWidth = (int)(width * progress);
        // The fill is drawn only when wider than its own rounded ends, which avoids a degenerate
        // shape near zero.
        if (fillWidth > radius * 2) {
            int fillColor = enabled ? accent : textDisabled;
            RenderUtils.drawRoundedRect(context, x, trackY, fillWidth, trackHeight, radius, fillColor);
        }
        
        // Draw knob/handle
        int knobX = x + fillWidth;
        int knobY = trackY + trackHeight / 2;
        int knobRadius = (int)(6 + hover * 2);
        
        // Knob glow
        if (hover > 0 || dragging) {
            int glowRadius = (int)(8 + hover * 4);
            RenderUtils.drawFilledCircle(context, knobX, knobY, glowRadius, 
                ColorUtils.setAlpha(accent, (int)(hover * 40)));
        }
        
        // Knob
        RenderUtils.drawFilledCircle(context, knobX, knobY, knobRadius, 
            dragging ? accentLight : (hovered ? accent : textPrimary));
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && enabled && isMouseOver(mouseX, mouseY)) {
            dragging = true;
            // Pressing jumps straight to the clicked position before any drag.
            updateValue(mouseX);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging) {
            dragging = false;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            updateValue(mouseX);
            return true;
        }
        return false;
    }
    
    private void updateValue(double mouseX) {
        double progress = (mouseX - x) / (double) width;
        // A pointer outside the track is clamped to the ends.
        progress = Math.max(0, Math.min(1, progress));
        
        double newValue = min + (max - min) * progress;
        
        // Apply step
        if (step > 0) {
            // Snapping is to multiples of step counted from zero, not from min: with min 1, step 2
            // and raw 2.2 the result is 2. The clamp below keeps any overshoot inside the range.
            newValue = Math.round(newValue / step) * step;
        }
        
        // Clamp
        newValue = Math.max(min, Math.min(max, newValue));
        
        // onChange fires only on an actual change, so drags within one step stay silent.
        if (newValue != value) {
            this.value = newValue;
            this.smoothValue.setTarget((float)((value - min) / (max - min)));
            
            if (onChange != null) {
                onChange.accept(value);
            }
        }
    }
    
    private String formatValue() {
        if (decimals == 0) {
            // Casting truncates toward zero, so 2.9 shows as 2.
            return String.valueOf((int) value);
        }
        return String.format("%." + decimals + "f", value);
    }
    
    public double getValue() {
        return value;
    }
    
    public void setValue(double value) {
        // Programmatic sets clamp, jump the knob with no animation, and do not call onChange.
        this.value = Math.max(min, Math.min(max, value));
        this.smoothValue.forceSet((float)((this.value - min) / (max - min)));
    }
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
    
    @Override
    public int getHeight() {
        return label != null && !label.isEmpty() ? 22 : 10;
    }
    
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        int totalHeight = getHeight();
        // Covers the label row too, with exclusive right and bottom edges.
        return visible && mouseX >= x && mouseX < x + width &&
               mouseY >= y && mouseY < y + totalHeight;
    }
}
