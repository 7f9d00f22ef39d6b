/*
 * Reads and writes a pretty-printed JSON preferences file, config.json, in a hud420 folder under
 * the loader's config directory, and keeps it in memory as a ModConfig. The constructor only works
 * out the paths and starts from defaults, so cargarConfiguracion must run before the stored values
 * are read. guardarConfiguracion writes whatever object is held at the time. Both methods create
 * the folder first when it is absent, and they log their I/O errors instead of throwing them.
 */
package com.belmemex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.belmemex.ClientMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gestor de configuración del cliente.
 * Guarda y carga las preferencias del usuario.
 */
public class ConfigManager {

    private final Gson gson;
    private final Path configDir;
    private final Path configFile;
    private ModConfig config;

    public ConfigManager() {
        // Pretty printing keeps the file readable by hand. serializeNulls writes null fields as
        // explicit nulls instead of leaving them out.
        this.gson = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();

        // Directorio de configuración: <config>/hud420/
        this.configDir = FabricLoader.getInstance().getConfigDir().resolve("hud420");
        this.configFile = configDir.resolve("config.json");
        this.config = new ModConfig();

        ClientMod.LOGGER.info("[ConfigManager] Sistema de configuración inicializado");
    }

    public void cargarConfiguracion() {
        try {
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
                ClientMod.LOGGER.info("[ConfigManager] Directorio de configuración creado");
            }

            // A missing file is replaced at once by a freshly written default. A read error or
            // malformed JSON falls back to defaults in memory without touching the file.
            if (Files.exists(configFile)) {
                String json = Files.readString(configFile);
                this.config = gson.fromJson(json, ModConfig.class);
                ClientMod.LOGGER.info("[ConfigManager] Configuración cargada correctamente");
            } else {
                this.config = new ModConfig();
                guardarConfiguracion();
                ClientMod.LOGGER.info("[ConfigManager] Configuración por defecto creada");
            }
        } catch (IOException | JsonParseException e) {
            ClientMod.LOGGER.error("[ConfigManager] Error al cargar configuración: {}", e.getMessage());
            // Falling back here means getConfig returns a fresh default rather than whatever
            // object was held before the failed read.
            this.config = new ModConfig();
        }
    }

    public void guardarConfiguracion() {
        try {
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }

            // This serializes the in-memory config as it stands. With its default options,
            // Files.writeString creates the file or replaces all of its previous content.
            String json = gson.toJson(config);
            Files.writeString(configFile, json);

            ClientMod.LOGGER.debug("[ConfigManager] Configuración guardada");
        } catch (IOException e) {
            ClientMod.LOGGER.error("[ConfigManager] Error al guardar configuración: {}", e.getMessage());
        }
    }

    public ModConfig getConfig() {
        return config;
    }

    public Path getConfigDir() {
        return configDir;
    }

    /**
     * Clase interna que contiene las configuraciones del mod.
     */
    public static class ModConfig {
    }
}
