/*
 * Abstract base that each module extends. A subclass passes a name and category to the
 * constructor, adds settings through register(), and overrides the empty tick and render hooks.
 * setEnabled calls onEnable or onDisable only on a real state change, so repeating a call does
 * nothing. The name is the key for the translated display name and description. HUD position,
 * scale and drag flag are plain state that callers read and write. getHudWidth and getHudHeight
 * return 100 by 40 unless a subclass overrides them, as the HUD modules here do.
 */
package com.belmemex.modules;

import com.belmemex.ClientMod;
import com.belmemex.modules.settings.Setting;
import com.belmemex.utils.TranslationHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Clase base para todos los módulos
 * Usa TranslationHelper para nombres traducidos
 */
public abstract class Module {
    
    /**
     * Fetched once per instance through class_310.method_1551 and used by sendMessage and
     * isInGame.
     */
    protected final class_310 mc = class_310.method_1551();
    
    // Información del módulo (IDs internos)
    private final String name;
    private final Category category;
    
    // Estado
    private boolean enabled;
    private int keyBinding;
    private boolean keyHeld;
    
    // Posición en HUD
    private int hudX;
    private int hudY;
    
    // Escala del HUD
    private float hudScale = 1.0f;
    
    // Estado de arrastre en editor
    private boolean hudDragging;
    
    // Lista de settings
    private final List<Setting<?>> settings = new ArrayList<>();
    
    /**
     * Modules start disabled, with key binding 0 and the HUD at (5, 5). hudScale keeps its 1.0
     * initializer.
     */
    public Module(String name, String description, Category category) {
        this.name = name;
        this.category = category;
        this.enabled = false;
        this.keyBinding = 0;
        this.hudX = 5;
        this.hudY = 5;
    }
    
    // ========== MÉTODOS DE CICLO DE VIDA ==========
    
    public void toggle() {
        setEnabled(!enabled);
    }
    
    /**
     * The new state is stored before the hook runs, so onEnable and onDisable already see
     * isEnabled() with the new value. Passing the current state fires no hook.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            
            if (enabled) {
                onEnable();
                ClientMod.LOGGER.info("[{}] enabled", name);
            } else {
                onDisable();
                ClientMod.LOGGER.info("[{}] disabled", name);
            }
        }
    }
    
    protected void onEnable() {}
    
    protected void onDisable() {}
    
    public void onTick() {}
    
    public void onRender(class_332 context, float tickDelta) {}
    
    public void onRenderWorld(float tickDelta) {}
    
    /**
     * Returns its argument so subclasses can register in a field initializer. Settings keep their
     * registration order, and duplicates are not checked.
     */
    protected <T extends Setting<?>> T register(T setting) {
        settings.add(setting);
        return setting;
    }
    
    /**
     * Does nothing when mc.field_1724 is null. It uses a fixed prefix and passes false, while the
     * two-argument overload below prefixes the module name and forwards actionBar.
     */
    protected void sendMessage(String message) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§7[§b420HUD§7] §f" + message), false);
        }
    }
    
    protected void sendMessage(String message, boolean actionBar) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§7[§b" + name + "§7] §f" + message), actionBar);
        }
    }
    
    /**
     * Needs both mc.field_1724 and mc.field_1687. ArmorHUD calls this before it dereferences
     * mc.field_1724.
     */
    protected boolean isInGame() {
        return mc.field_1724 != null && mc.field_1687 != null;
    }
    
    // ========== GETTERS ==========
    
    public String getName() {
        return name;
    }
    
    /**
     * Obtiene el nombre traducido del módulo
     */
    public String getDisplayName() {
        return TranslationHelper.getModuleName(name);
    }
    
    /**
     * Obtiene la descripción traducida del módulo
     */
    public String getDescription() {
        return TranslationHelper.getModuleDescription(name);
    }
    
    public Category getCategory() {
        return category;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public int getKeyBinding() {
        return keyBinding;
    }
    
    public void setKeyBinding(int keyBinding) {
        this.keyBinding = keyBinding;
    }
    
    public boolean isKeyHeld() {
        return keyHeld;
    }
    
    public void setKeyHeld(boolean keyHeld) {
        this.keyHeld = keyHeld;
    }
    
    /**
     * Returns the internal list itself, so changes made by callers affect the module's settings.
     */
    public List<Setting<?>> getSettings() {
        return settings;
    }
    
    public int getHudX() {
        return hudX;
    }
    
    public int getHudY() {
        return hudY;
    }
    
    public void setHudX(int x) {
        this.hudX = x;
    }
    
    public void setHudY(int y) {
        this.hudY = y;
    }
    
    public void setHudPosition(int x, int y) {
        this.hudX = x;
        this.hudY = y;
    }
    
    public float getHudScale() {
        return hudScale;
    }
    
    public void setHudScale(float scale) {
        // Clamped to the range 0.5 to 3.0. For example, 5.0 becomes 3.0 and 0.1 becomes 0.5.
        this.hudScale = Math.max(0.5f, Math.min(3.0f, scale));
    }
    
    public boolean isHudDragging() {
        return hudDragging;
    }
    
    public void setHudDragging(boolean dragging) {
        this.hudDragging = dragging;
    }
    
    public int getHudWidth() {
        return 100;
    }
    
    public int getHudHeight() {
        return 40;
    }
    
    public boolean hasSettings() {
        return !settings.isEmpty();
    }
    
    /**
     * A linear, case-insensitive search that returns the first match or null. The cast is
     * unchecked, so asking for the wrong Setting subtype fails with ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends Setting<?>> T getSetting(String name) {
        for (Setting<?> setting : settings) {
            if (setting.getName().equalsIgnoreCase(name)) {
                return (T) setting;
            }
        }
        return null;
    }
}
