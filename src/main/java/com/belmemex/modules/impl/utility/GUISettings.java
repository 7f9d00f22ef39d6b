/*
 * Provides the menu colour palette: the theme mode selects one of three fixed nine-entry arrays
 * and each getter reads one index from it, so switching theme changes every getter's result on its
 * next call. The module enables itself in the constructor and calls setEnabled(true) again in
 * onDisable. getBackgroundLighter and getAccentDark derive shades from the palette instead of
 * storing them.
 */
package com.belmemex.modules.impl.utility;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.ModeSetting;

/**
 * GUI Settings directamente en el modulo
 */
public class GUISettings extends Module {

    private static GUISettings instance;

    // Settings
    private final ModeSetting theme = new ModeSetting("theme_select", "", "navy",
            "navy", "dark", "light");

    // Colores predefinidos para cada tema [background, sidebar, accent, border, text, text_secondary, button, button_hover, opacity]
    private static final int[] BLUE_THEME = {
            0xFF1A1A2E, 0xFF1E1E2E, 0xFF00D9FF, 0xFF3A3A4D, 0xFFFFFFFF,
            0xFFA0A0A0, 0xFF2A2A3D, 0xFF3A3A4D, 180
    };

    /**
     * All three arrays must keep the same order and length of nine, since the getters index them
     * by position 0 to 8; the last entry is an opacity number, not an ARGB colour.
     */
    private static final int[] DARK_THEME = {
            0xFF0D0D0D, 0xFF1A1A1A, 0xFF8B5CF6, 0xFF2D2D2D, 0xFFFFFFFF,
            0xFF888888, 0xFF1F1F1F, 0xFF2A2A2A, 200
    };

    private static final int[] LIGHT_THEME = {
            0xFFF5F5F5, 0xFFE8E8E8, 0xFF3B82F6, 0xFFD1D1D1, 0xFF1A1A1A,
            0xFF666666, 0xFFDCDCDC, 0xFFCCCCCC, 150
    };

    public GUISettings() {
        super("GUISettings", "Selecciona el tema del menú", Category.UTILITY);
        instance = this;

        register(theme);
        setEnabled(true); // Siempre activo
    }

    public static GUISettings getInstance() {
        return instance;
    }

    /**
     * Obtiene el array de colores del tema actual
     */
    private int[] getCurrentTheme() {
        // Any mode other than dark or light, including an unknown string, falls back to the navy
        // palette.
        return switch (theme.getMode()) {
            case "dark" -> DARK_THEME;
            case "light" -> LIGHT_THEME;
            default -> BLUE_THEME; // navy
        };
    }

    // === Métodos principales ===
    public int getBackgroundColor() {
        return getCurrentTheme()[0];
    }

    public int getSidebarColor() {
        return getCurrentTheme()[1];
    }

    public int getAccentColor() {
        return getCurrentTheme()[2];
    }

    public int getBorderColor() {
        return getCurrentTheme()[3];
    }

    public int getTextColor() {
        return getCurrentTheme()[4];
    }

    public int getTextSecondaryColor() {
        return getCurrentTheme()[5];
    }

    // === Métodos para botones ===
    public int getButtonColor() {
        return getCurrentTheme()[6];
    }

    public int getButtonHoverColor() {
        return getCurrentTheme()[7];
    }

    public int getBackgroundOpacity() {
        return getCurrentTheme()[8];
    }

    // === Métodos auxiliares (calculados automáticamente) ===
    public int getBackgroundLighter() {
        int color = getBackgroundColor();
        // Adds 15 to each channel, capped at 255, and forces full alpha; the dark background's
        // 0x0D channels become 0x1C, giving 0xFF1C1C1C.
        int r = Math.min(255, ((color >> 16) & 0xFF) + 15);
        int g = Math.min(255, ((color >> 8) & 0xFF) + 15);
        int b = Math.min(255, (color & 0xFF) + 15);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    public int getAccentDark() {
        int color = getAccentColor();
        // Subtracts 40 from each channel, floored at 0, and forces full alpha; the navy accent
        // 0xFF00D9FF becomes red 0x00, green 0xB1, blue 0xD7.
        int r = Math.max(0, ((color >> 16) & 0xFF) - 40);
        int g = Math.max(0, ((color >> 8) & 0xFF) - 40);
        int b = Math.max(0, (color & 0xFF) - 40);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    public String getThemeName() {
        return theme.getMode();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        // Prevenir desactivación
        setEnabled(true);
    }
}
