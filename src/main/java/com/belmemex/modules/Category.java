/*
 * Defines the fixed set of module categories, each pairing an id that TranslationHelper turns into
 * a display name, an icon string and a packed color int whose top byte the channel getters ignore.
 */
package com.belmemex.modules;

import com.belmemex.utils.TranslationHelper;

/**
 * Categorías de módulos - usa claves de traducción
 */
public enum Category {
    COMBAT("combat", "⚔", 0xFFFF5555),
    MOVEMENT("movement", "🏃", 0xFF55FF55),
    RENDER("render", "👁", 0xFF5555FF),
    HUD("hud", "📊", 0xFFFFFF55),
    PLAYER("player", "🧍", 0xFF55FFFF),
    UTILITY("utility", "🔧", 0xFFFF55FF),
    WORLD("world", "🌍", 0xFFFFAA00);
    
    private final String id;
    private final String icon;
    private final int color;
    
    Category(String id, String icon, int color) {
        this.id = id;
        this.icon = icon;
        this.color = color;
    }
    
    public String getDisplayName() {
        return TranslationHelper.getCategoryName(id);
    }
    
    public String getId() {
        return id;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public int getColor() {
        return color;
    }
    
    /**
     * Shifts and masks bits 16 to 23. For COMBAT's 0xFFFF5555 this gives 0xFF = 255, and the green
     * and blue getters below give 0x55 = 85.
     */
    public int getRed() {
        return (color >> 16) & 0xFF;
    }
    
    public int getGreen() {
        return (color >> 8) & 0xFF;
    }
    
    public int getBlue() {
        return color & 0xFF;
    }
    
    /**
     * Divides each channel by 255f, so 255 maps to 1.0 and 85 to about 0.333. Alpha is not
     * included.
     */
    public float[] getRGBFloat() {
        return new float[] {
            getRed() / 255f,
            getGreen() / 255f,
            getBlue() / 255f
        };
    }
}
