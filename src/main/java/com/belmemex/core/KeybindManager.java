package com.belmemex.core;

import com.belmemex.ClientMod;
import com.belmemex.gui.screens.ClickGUIScreen;
import com.belmemex.gui.screens.HudEditorScreen;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.utility.AutoText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Gestor de keybinds (teclas de acceso rápido).
 * Maneja el registro y detección de todas las teclas del mod.
 */
public class KeybindManager {

    // Singleton
    private static KeybindManager instance;

    // Keybinds registrados
    private final List<class_304> keybinds;
    
    // Track pressed keys for AutoText
    private final Set<Integer> pressedAutoTextKeys = new HashSet<>();

    // Categorías de keybinds
    public static final String CATEGORIA_KEYBINDS = "key.category.hud420";

    // Keybinds principales
    private class_304 keyAbrirMenu;
    private class_304 keyHudEditor;
    private class_304 keyZoom;

    public KeybindManager() {
        // The most recently constructed manager is the one getInstance() returns.
        instance = this;
        this.keybinds = new ArrayList<>();
        ClientMod.LOGGER.info("[KeybindManager] Gestor de keybinds inicializado");
    }

    public static KeybindManager getInstance() {
        return instance;
    }

    /**
     * Registra todos los keybinds del mod.
     */
    public void registrarKeybinds() {
        ClientMod.LOGGER.info("[KeybindManager] Registrando keybinds...");

        // Tecla Shift derecho para abrir el menú del cliente
        keyAbrirMenu = registrar(
            "key.hud420.abrir_menu",
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            "Abrir Menú del Cliente"
        );

        // Tecla H para el editor de HUD
        keyHudEditor = registrar(
            "key.hud420.hud_editor",
            GLFW.GLFW_KEY_H,
            "Editor de HUD"
        );

        // Tecla C para zoom
        keyZoom = registrar(
            "key.hud420.zoom",
            GLFW.GLFW_KEY_C,
            "Zoom"
        );

        ClientMod.LOGGER.info("[KeybindManager] {} keybinds registrados", keybinds.size());
    }

    /**
     * Registra un nuevo keybind.
     */
    private class_304 registrar(String id, int teclaDefault, String nombre) {
        // Each binding is registered with Fabric and also kept in keybinds, so getKeybinds() lists
        // exactly what registrar() created, in registration order.
        class_304 keybind = KeyBindingHelper.registerKeyBinding(
            new class_304(
                id,
                class_3675.class_307.field_1668,
                teclaDefault,
                CATEGORIA_KEYBINDS
            )
        );
        keybinds.add(keybind);
        return keybind;
    }

    /**
     * Verifica los keybinds cada tick.
     * Debe llamarse desde el evento de tick del cliente.
     */
    public void onTick() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Verificar tecla de menú
        if (keyAbrirMenu.method_1436()) {
            client.method_1507(ClickGUIScreen.getInstance());
        }

        // Verificar tecla de HUD editor
        if (keyHudEditor.method_1436()) {
            client.method_1507(HudEditorScreen.getInstance());
        }

        // Module and AutoText keys are raw key states, so they are not polled while a screen
        // (chat or any other) is open, where the keys are typed into the screen instead.
        if (client.field_1755 != null) return;

        // Verificar teclas de módulos (toggle)
        for (Module module : ModuleManager.getInstance().getModules()) {
            // This loop needs ModuleManager.getInstance() to be non-null, so a ModuleManager must
            // exist before the first tick. A key code of 0 means the module has no binding and is
            // never polled.
            int keyCode = module.getKeyBinding();
            if (keyCode != 0) {
                // The keyHeld flag turns a held key into a single toggle. It toggles on the first
                // tick the key is seen down and rearms only after a tick where the key is seen up.
                if (class_3675.method_15987(client.method_22683().method_4490(), keyCode)) {
                    if (!module.isKeyHeld()) {
                        module.setKeyHeld(true);
                        module.toggle();
                    }
                } else {
                    module.setKeyHeld(false);
                }
            }
        }

        // Verificar teclas para AutoText
        AutoText autoText = AutoText.getInstance();
        if (autoText != null && autoText.isEnabled()) {
            long window = client.method_22683().method_4490();
            // Polls every key code from 32 to 348 inclusive, 317 checks per tick, but only while
            // AutoText is enabled.
            for (int keyCode = GLFW.GLFW_KEY_SPACE; keyCode <= GLFW.GLFW_KEY_LAST; keyCode++) {
                if (autoText.isValidKey(keyCode)) {
                    if (class_3675.method_15987(window, keyCode)) {
                        // pressedAutoTextKeys makes onKeyPressed fire once per press. The set is
                        // not cleared when AutoText is disabled, so a key still held when it is
                        // re-enabled does not fire again until it is released.
                        if (!pressedAutoTextKeys.contains(keyCode)) {
                            pressedAutoTextKeys.add(keyCode);
                            autoText.onKeyPressed(keyCode);
                        }
                    } else {
                        pressedAutoTextKeys.remove(keyCode);
                    }
                }
            }
        }
    }

    // Getters para los keybinds principales
    public class_304 getKeyAbrirMenu() {
        return keyAbrirMenu;
    }

    public class_304 getKeyHudEditor() {
        return keyHudEditor;
    }

    public class_304 getKeyZoom() {
        return keyZoom;
    }

    /**
     * Verifica si un keybind está presionado.
     */
    public boolean isKeyPressed(class_304 keybind) {
        return keybind.method_1434();
    }

    /**
     * Obtiene la lista de todos los keybinds.
     */
    public List<class_304> getKeybinds() {
        // Returns the live list, not a copy.
        return keybinds;
    }
}
