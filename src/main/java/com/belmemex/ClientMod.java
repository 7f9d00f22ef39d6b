package com.belmemex;

import com.belmemex.config.ConfigManager;
import com.belmemex.core.EventBus;
import com.belmemex.core.KeybindManager;
import com.belmemex.core.ModuleManager;
import com.belmemex.events.RenderHudEvent;
import com.belmemex.events.TickEvent;
import com.belmemex.render.RenderManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase principal del mod.
 * Punto de entrada para la inicialización del cliente.
 */
public class ClientMod implements ClientModInitializer {

    // Información del mod
    public static final String MOD_ID = "hud420";
    public static final String MOD_NAME = "420HUD";
    public static final String MOD_VERSION = "1.0.0";

    // Logger para debugging
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    // Instancia singleton
    private static ClientMod instance;

    // Gestores principales
    private ModuleManager moduleManager;
    private EventBus eventBus;
    private KeybindManager keybindManager;
    private ConfigManager configManager;
    private RenderManager renderManager;

    /**
     * Método llamado cuando el cliente del juego se inicializa.
     * Aquí se configuran todos los sistemas del mod.
     */
    @Override
    public void onInitializeClient() {
        // Set before anything else so code that calls getInstance() during manager construction
        // already sees this object. Until this runs, getInstance() returns null.
        instance = this;

        LOGGER.info("==============================================");
        LOGGER.info("  {} v{}", MOD_NAME, MOD_VERSION);
        LOGGER.info("  Iniciando cliente modificado...");
        LOGGER.info("==============================================");

        // Inicializar sistemas en orden
        initSystems();

        // Registrar eventos
        registerEvents();

        LOGGER.info("[{}] ¡Cliente inicializado correctamente!", MOD_NAME);
    }

    /**
     * Inicializa todos los gestores y sistemas del mod.
     */
    private void initSystems() {
        // Order matters. Configuration loads first, and the module manager comes last because
        // registerModules() loads modules.json and KeybindManager.onTick() relies on
        // ModuleManager.getInstance(). Any exception stops the sequence and leaves the later
        // managers null, so their getters then return null.
        try {
            // 1. Configuración
            configManager = new ConfigManager();
            configManager.cargarConfiguracion();

            // 2. Sistema de eventos
            eventBus = EventBus.getInstance();

            // 3. Gestor de keybinds
            keybindManager = new KeybindManager();
            keybindManager.registrarKeybinds();

            // 4. Gestor de renderizado
            renderManager = new RenderManager();

            // 5. Gestor de módulos
            moduleManager = new ModuleManager();
            moduleManager.registerModules();

            LOGGER.info("[{}] Sistemas inicializados", MOD_NAME);
        } catch (Exception e) {
            LOGGER.error("[{}] Error en inicialización: {}", MOD_NAME, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Registra los hooks de eventos de Fabric.
     */
    private void registerEvents() {
        // Evento de tick del cliente
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Tick work runs only while both fields are non-null. On any other tick nothing is
            // posted and no keybind or module is polled.
            if (client.field_1724 != null && client.field_1687 != null) {
                // The TickEvent is posted before keybinds are polled and before modules tick, so
                // subscribers run ahead of any toggle made by a key in the same tick.
                eventBus.post(new TickEvent(TickEvent.Phase.POST));
                // keybindManager and moduleManager stay null if initSystems() failed before
                // creating them, hence the checks.
                if (keybindManager != null) {
                    keybindManager.onTick();
                }
                
                // Execute onTick for modules
                if (moduleManager != null) {
                    moduleManager.onTick();
                }
            }
        });

        // Renderizado HUD
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // Skip rendering if we're in a non-chat GUI screen
            class_437 currentScreen = class_310.method_1551().field_1755;
            // With no screen open the HUD always renders. With a screen open, it renders only for
            // the chat screen or if the screen's runtime class name, lowercased, contains "chat"
            // or "command". Any other screen returns before the event is posted.
            if (currentScreen != null) {
                String screenName = currentScreen.getClass().getName().toLowerCase();
                boolean isAllowedScreen = currentScreen instanceof class_408 || screenName.contains("chat") || 
                                          screenName.contains("command");
                if (!isAllowedScreen) {
                    return;
                }
            }
            
            // Disparar evento de renderHUD y renderizar con el renderManager
            eventBus.post(new RenderHudEvent(drawContext, tickDelta));
            // renderManager draws after the RenderHudEvent subscribers have run.
            if (renderManager != null) {
                renderManager.onRenderHud(drawContext, tickDelta);
            }
        });

        // Guardar al cerrar el cliente
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> shutdown());

        LOGGER.info("[{}] Eventos registrados", MOD_NAME);
    }

    /**
     * Guarda la configuración de los módulos y del cliente.
     */
    public void shutdown() {
        // Guardar configuración
        if (moduleManager != null) {
            // Module state goes to modules.json and client settings to config.json. Each manager
            // is skipped if it was never created, so a partial initialization still saves whatever
            // exists.
            moduleManager.saveConfig();
        }
        if (configManager != null) {
            configManager.guardarConfiguracion();
        }
        LOGGER.info("[{}] Configuración guardada", MOD_NAME);
    }

    // Getters para acceder desde otras partes del mod
    public static ClientMod getInstance() {
        return instance;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public KeybindManager getKeybindManager() {
        return keybindManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }
}
