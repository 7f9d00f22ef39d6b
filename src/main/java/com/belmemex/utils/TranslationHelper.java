package com.belmemex.utils;

import net.minecraft.class_1074;
import net.minecraft.class_2561;

/**
 * Helper class for translating module names, descriptions, and GUI text
 */
public class TranslationHelper {

    /**
     * Get translated text for a given key
     */
    public static String translate(String key) {
        // An empty argument array is passed so keys with no placeholders go through the same
        // formatting call.
        return class_1074.method_4662(key);
    }

    /**
     * Get translated text with format arguments
     */
    public static String translate(String key, Object... args) {
        return class_1074.method_4662(key, args);
    }

    /**
     * Get Text component translation
     */
    public static class_2561 translatable(String key) {
        return class_2561.method_43471(key);
    }

    /**
     * Get Text component with arguments
     */
    public static class_2561 translatable(String key, Object... args) {
        return class_2561.method_43469(key, args);
    }

    /**
     * Check if translation key exists
     */
    public static boolean hasTranslation(String key) {
        return class_1074.method_4663(key);
    }

    /**
     * Get category display name
     */
    public static String getCategoryName(String categoryId) {
        // Keys are lowercased so any casing of the id finds the same entry; a null id throws here.
        String key = "hud420.category." + categoryId.toLowerCase();
        // The key is checked before translating so a missing entry returns the readable id instead
        // of the raw key.
        if (hasTranslation(key)) {
            return translate(key);
        }
        return categoryId; // Fallback to original
    }

    /**
     * Get module display name
     */
    public static String getModuleName(String moduleId) {
        String key = "hud420.module." + moduleId.toLowerCase();
        if (hasTranslation(key)) {
            return translate(key);
        }
        return moduleId; // Fallback to original
    }

    /**
     * Get module description
     */
    public static String getModuleDescription(String moduleId) {
        String key = "hud420.module." + moduleId.toLowerCase() + ".desc";
        if (hasTranslation(key)) {
            return translate(key);
        }
        // Descriptions fall back to an empty string rather than the id, so a missing entry shows
        // nothing.
        return ""; // Fallback to empty
    }

    /**
     * Get GUI text
     */
    public static String gui(String id) {
        // Unlike most helpers here, the id is not lowercased, so the language file must match its
        // case exactly.
        String key = "hud420.gui." + id;
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get setting name
     */
    public static String setting(String id) {
        String key = "hud420.setting." + id.toLowerCase();
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get theme name
     */
    public static String theme(String id) {
        String key = "hud420.theme." + id.toLowerCase();
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get position name
     */
    public static String position(String id) {
        // Spaces are removed as well as case, so "Top Left" looks up hud420.position.topleft.
        String key = "hud420.position." + id.toLowerCase().replace(" ", "");
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get HUD element name
     */
    public static String hud(String id) {
        String key = "hud420.hud." + id.toLowerCase();
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get setting name (key used as given)
     */
    public static String settingName(String id) {
        // Uses the same prefix as setting but keeps the id's case, so "AutoJump" and "autojump"
        // are different keys.
        String key = "hud420.setting." + id;
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }

    /**
     * Get setting description
     */
    public static String settingDesc(String id) {
        // The id keeps its case, and a missing description yields an empty string rather than the
        // id.
        String key = "hud420.setting." + id + ".desc";
        if (hasTranslation(key)) {
            return translate(key);
        }
        return ""; // Fallback to empty
    }

    /**
     * Get direction name
     */
    public static String direction(String id) {
        String key = "hud420.direction." + id.toLowerCase();
        if (hasTranslation(key)) {
            return translate(key);
        }
        return id; // Fallback to original
    }
}
