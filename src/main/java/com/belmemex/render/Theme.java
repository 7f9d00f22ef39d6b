/*
 * Holds one shared palette of 0xAARRGGBB colors as final int fields, handed out through a single
 * lazily created instance. It also has helpers that replace a color's alpha byte and that return
 * the two ends of the accent gradient. RenderUtils reads these fields when drawing panels, buttons
 * and toggles.
 */
package com.belmemex.render;

public class Theme 
{
    /**
     * Created on the first get() call and reused after that; nothing resets it.
     */
    private static Theme instance;
    
    // PRIMARY COLORS
    public final int PRIMARY = 0xFF1A1A2E;
    public final int PRIMARY_LIGHT = 0xFF25253D;
    public final int PRIMARY_DARK = 0xFF0F0F1A;
    
    public final int SECONDARY = 0xFF16213E;
    public final int SECONDARY_LIGHT = 0xFF1F2B4D;
    
    public final int ACCENT = 0xFF00D9FF;
    public final int ACCENT_DARK = 0xFF00A8C6;
    public final int ACCENT_LIGHT = 0xFF4DE8FF;
    
    // BACKGROUNDS
    public final int BACKGROUND = 0xE6121212;
    /**
     * Shares its RGB with BACKGROUND but uses alpha 0x99 instead of 0xE6.
     */
    public final int BACKGROUND_TRANSPARENT = 0x99121212;
    public final int SURFACE = 0xFF1E1E2E;
    public final int SURFACE_LIGHT = 0xFF2A2A3D;
    
    // TEXT COLORS
    public final int TEXT = 0xFFFFFFFF;
    public final int TEXT_SECONDARY = 0xFFA0A0A0;
    public final int TEXT_DISABLED = 0xFF606060;
    
    // STATUS COLORS
    public final int SUCCESS = 0xFF00FF88;
    public final int SUCCESS_DARK = 0xFF00CC6A;
    public final int WARNING = 0xFFFFAA00;
    public final int WARNING_DARK = 0xFFCC8800;
    public final int ERROR = 0xFFFF4466;
    public final int ERROR_DARK = 0xFFCC3652;
    public final int INFO = 0xFF3399FF;
    
    // SPECIAL
    public final int ENABLED = 0xFF00FF88;
    public final int DISABLED = 0xFFFF4466;
    /**
     * The top byte is alpha: 0x80 here, and 0x40 for SHADOW_LIGHT and GLOW, leaves these partly
     * transparent, unlike the 0xFF colors.
     */
    public final int SHADOW = 0x80000000;
    public final int SHADOW_LIGHT = 0x40000000;
    public final int GLOW = 0x4000D9FF;
    
    // BORDERS
    public final int BORDER = 0xFF3A3A4D;
    public final int BORDER_ACCENT = 0xFF00D9FF;
    
    // COMPONENT-SPECIFIC
    public final int BUTTON = 0xFF2A2A3D;
    public final int BUTTON_HOVER = 0xFF3A3A4D;
    public final int BUTTON_ACTIVE = 0xFF4A4A5D;
    
    public final int SLIDER_TRACK = 0xFF2A2A3D;
    public final int SLIDER_FILL = 0xFF00D9FF;
    public final int SLIDER_THUMB = 0xFFFFFFFF;
    
    public final int SCROLLBAR = 0xFF3A3A4D;
    public final int SCROLLBAR_HOVER = 0xFF4A4A5D;
    
    /**
     * The private constructor leaves get() as the only way to obtain the palette.
     */
    private Theme() {}
    
    public static Theme get() 
    {
        if (instance == null) 
        {
            instance = new Theme();
        }
        return instance;
    }
    
    public int withAlpha(int color, int alpha) 
    {
        // Keeps the low 24 RGB bits and puts alpha in the top byte, so withAlpha(0xFF00D9FF, 0x40)
        // gives 0x4000D9FF. alpha is expected in 0..255: 256 shifted left by 24 leaves no bits,
        // giving alpha 0.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    public int withAlpha(int color, float alpha) 
    {
        // Scales 0..1 to 0..255 with truncation, so 0.5 gives 127 and 1.0 gives 255.
        return withAlpha(color, (int) (alpha * 255));
    }
    
    public int getAccentGradientStart() {
        return ACCENT;
    }

    public int getAccentGradientEnd() {
        // The end color is a literal that matches no field, while the start color is ACCENT.
        return 0xFF7C3AED;
    }
}
