/*
 * Draws a 40 px sidebar entry for one category, showing its icon and name. Unselected, the fill
 * blends from the sidebar colour towards a lighter shade as the inherited hover animation rises.
 * Selected, it uses a fixed blended fill, a 4 px category-coloured bar on the left and a
 * category-coloured icon. Colours come from GUISettings when an instance exists and from built-in
 * defaults otherwise. A left click that the superclass counts as a hit passes the category to the
 * onClick callback.
 */
package com.belmemex.gui.widgets;

import com.belmemex.gui.components.UIComponent;
import com.belmemex.modules.Category;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.class_332;

/**
 * Sidebar button for selecting a module category, 40 px tall, showing icon and name with hover
 * and selection styling.
 */
public class CategoryButton extends UIComponent {
    
    private final Category category;
    private boolean selected;
    private AnimationUtils.Animation selectAnim;
    private Consumer<Category> onClick;
    
    public CategoryButton(int x, int y, int width, Category category, Consumer<Category> onClick) {
        super(x, y, width, 40);
        this.category = category;
        this.onClick = onClick;
        
        // setSelected drives this towards 1 or 0 with a duration of 200 and an ease-out-cubic
        // curve.
        this.selectAnim = new AnimationUtils.Animation(0, 200);
        this.selectAnim.setEasing(AnimationUtils::easeOutCubic);
    }
    
    @Override
    public void render(class_332 drawContext, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        
        // Called before hoverAnim is read below.
        updateHover(mouseX, mouseY);
        
        GUISettings guiSettings = GUISettings.getInstance();
        
        float hover = hoverAnim.get();
        
        // Get custom theme colors, falling back to the default theme
        int bgColor = guiSettings != null ? guiSettings.getSidebarColor() : 0xFF1E1E2E;
        int bgLighterColor = guiSettings != null ? guiSettings.getBackgroundLighter() : 0xFF2A2A3D;
        int bgLightest = guiSettings != null ? guiSettings.getBackgroundColor() : 0xFF25253D;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int textSecondaryColor = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;
        
        // Background (custom colors)
        int fillColor;
        // The selected fill is the midpoint of the lighter and base background colours; otherwise
        // a hover of 0.5 gives a fill halfway between the sidebar and lighter colours.
        if (selected) {
            fillColor = ColorUtils.interpolate(bgLighterColor, bgLightest, 0.5f);
        } else if (hover > 0) {
            fillColor = ColorUtils.interpolate(bgColor, bgLighterColor, hover);
        } else {
            fillColor = bgColor;
        }
        RenderUtils.drawRoundedRect(drawContext, x, y, width, height, 8, fillColor);
        
        // Selected indicator (category color on left)
        if (selected) {
            RenderUtils.drawRoundedRect(drawContext, x, y, 4, height, 2, category.getColor());
        }
        
        // Hover glow (category color)
        if (hover > 0 && !selected) {
            // Glow alpha peaks at 20 at full hover, e.g. a hover of 0.5 gives 10.
            int glowColor = ColorUtils.setAlpha(category.getColor(), (int)(hover * 20));
            RenderUtils.drawGlow(drawContext, x, y, width, height, 4, glowColor);
        }
        
        // Icon
        int iconColor = selected ? category.getColor() : (hover > 0 ? textColor : textSecondaryColor);
        
        // Draw icon
        drawContext.method_51433(mc.field_1772, category.getIcon(), x + 12, y + 8, iconColor, true);
        
        // Category name
        int nameColor = selected ? textColor : (hover > 0 ? textColor : textSecondaryColor);
        drawContext.method_51433(mc.field_1772, category.getDisplayName(), x + 12, y + 22, nameColor, true);
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 fires the callback, and only after super.mouseClicked returns true; other
        // buttons return false even inside the bounds.
        if (super.mouseClicked(mouseX, mouseY, button) && button == 0) {
            if (onClick != null) {
                onClick.accept(category);
            }
            return true;
        }
        return false;
    }
    
    public Category getCategory() {
        return category;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
        selectAnim.animateTo(selected ? 1f : 0f);
    }
}
