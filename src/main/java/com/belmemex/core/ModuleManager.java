/*
 * Keeps the client's modules in registration order, with two lookups beside that list: one by
 * lowercased name and one by category. It also saves their state to modules.json in the hud420
 * config folder. registerModules fills all three collections and then calls loadConfig, so saved
 * state is applied only once every module exists. After that, onTick runs each enabled module on
 * every call, and saveConfig writes the current state back. The constructor stores itself in a
 * static field that getInstance returns, so other code reaches the most recently constructed
 * manager.
 */
package com.belmemex.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.belmemex.ClientMod;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.impl.hud.ArmorHUD;
import com.belmemex.modules.impl.hud.ArrayListModule;
import com.belmemex.modules.impl.hud.CPSCounter;
import com.belmemex.modules.impl.hud.ComboCounter;
import com.belmemex.modules.impl.hud.CoordsModule;
import com.belmemex.modules.impl.hud.DirectionHUD;
import com.belmemex.modules.impl.hud.FPSModule;
import com.belmemex.modules.impl.hud.InventoryHUD;
import com.belmemex.modules.impl.hud.Keystrokes;
import com.belmemex.modules.impl.hud.MobCounter;
import com.belmemex.modules.impl.hud.ModernHUD;
import com.belmemex.modules.impl.hud.PackDisplay;
import com.belmemex.modules.impl.hud.PingDisplay;
import com.belmemex.modules.impl.hud.PotionHUD;
import com.belmemex.modules.impl.hud.ReachDisplay;
import com.belmemex.modules.impl.hud.ServerInfoHUD;
import com.belmemex.modules.impl.hud.SpeedHUD;
import com.belmemex.modules.impl.movement.SprintModule;
import com.belmemex.modules.impl.player.ToggleSneak;
import com.belmemex.modules.impl.render.BlockOverlay;
import com.belmemex.modules.impl.render.Crosshair;
import com.belmemex.modules.impl.render.DamageIndicator;
import com.belmemex.modules.impl.render.FullbrightModule;
import com.belmemex.modules.impl.render.HitboxEditor;
import com.belmemex.modules.impl.render.LowFire;
import com.belmemex.modules.impl.render.NoBossBar;
import com.belmemex.modules.impl.render.NoHurtCam;
import com.belmemex.modules.impl.render.TimeChanger;
import com.belmemex.modules.impl.render.ViewModel;
import com.belmemex.modules.impl.utility.AutoText;
import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.modules.impl.utility.Notifications;
import com.belmemex.modules.impl.utility.ZoomModule;
import com.belmemex.modules.settings.Setting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gestor central de todos los módulos del cliente.
 * Responsable de registrar, habilitar/deshabilitar y ejecutar módulos.
 */
public class ModuleManager {

    // Singleton
    private static ModuleManager instance;

    // Colección de todos los módulos registrados
    private final List<Module> modules;

    // Mapa para acceso rápido por nombre
    private final Map<String, Module> modulesByName;

    // Mapa para acceso rápido por categoría
    private final Map<Category, List<Module>> modulesByCategory;

    // Archivo de configuración de módulos
    private final Path configPath;
    /**
     * This is used only to pretty-print the JSON tree that saveConfig builds; loading goes through
     * JsonParser instead.
     */
    private final Gson gson;

    public ModuleManager() {
        instance = this;
        this.modules = new ArrayList<>();
        this.modulesByName = new HashMap<>();
        this.modulesByCategory = new HashMap<>();
        // The path resolves from the loader's config directory, so the file sits in the same
        // hud420 folder as ConfigManager's config.json.
        this.configPath = FabricLoader.getInstance().getConfigDir().resolve("hud420").resolve("modules.json");
        this.gson = new GsonBuilder().setPrettyPrinting().create();

        // Inicializar mapa de categorías
        for (Category category : Category.values()) {
            // Filling one empty list per category up front lets register add to the category's
            // list without a null check. It also means getModulesByCategory finds a list, possibly
            // empty, for every category.
            modulesByCategory.put(category, new ArrayList<>());
        }

        ClientMod.LOGGER.info("[ModuleManager] inicializado");
    }

    public static ModuleManager getInstance() {
        return instance;
    }

    /**
     * Registra un nuevo módulo en el sistema.
     */
    public void register(Module module) {
        // All three collections are updated together. A second module whose name matches an
        // earlier one, ignoring case, replaces it in the name map, but both stay in the list and
        // in their category list.
        modules.add(module);
        modulesByName.put(module.getName().toLowerCase(), module);
        modulesByCategory.get(module.getCategory()).add(module);
        ClientMod.LOGGER.debug("[ModuleManager] Registrado: {}", module.getName());
    }

    /**
     * Registra todos los módulos del juego y carga su configuración.
     */
    public void registerModules() {
        ClientMod.LOGGER.info("[ModuleManager] Registrando módulos...");

        // === HUD Modules ===
        register(new FPSModule());
        // Registration order becomes the order of the modules list. That list sets the order in
        // which onTick runs modules and in which saveConfig writes their entries.
        register(new CoordsModule());
        register(new ArmorHUD());
        register(new MobCounter());
        register(new PotionHUD());
        register(new ModernHUD());
        register(new Keystrokes());
        register(new DirectionHUD());
        register(new ReachDisplay());
        register(new ComboCounter());
        register(new CPSCounter());
        register(new PackDisplay());
        register(new ServerInfoHUD());
        register(new SpeedHUD());
        register(new InventoryHUD());
        register(new ArrayListModule());
        register(new PingDisplay());

        // === Render Modules ===
        register(new FullbrightModule());
        register(new TimeChanger());
        register(new Crosshair());
        register(new NoHurtCam());
        register(new ViewModel());
        register(new NoBossBar());
        register(new HitboxEditor());
        register(new DamageIndicator());
        register(new LowFire());
        register(new BlockOverlay());

        // === Movement Modules ===
        register(new SprintModule());
        
        // === Player Modules ===
        register(new ToggleSneak());
        
        // === Utility Modules ===
        register(new ZoomModule());
        register(new Notifications());
        register(new AutoText());
        register(new GUISettings());

        // Configuration is loaded only after the last register call, because loadConfig walks the
        // modules list and a module added later would not get its saved state.
        ClientMod.LOGGER.info("[ModuleManager] {} módulos registrados", modules.size());
        
        // Cargar configuración
        loadConfig();
    }

    /**
     * Ejecuta el método onTick de todos los módulos habilitados.
     */
    public void onTick() {
        for (Module module : modules) {
            if (module.isEnabled()) {
                // Each module's tick is isolated. An exception is logged with the module's name
                // and the loop moves on, so one failing module does not stop the others from
                // ticking.
                try {
                    module.onTick();
                } catch (Exception e) {
                    ClientMod.LOGGER.error("[{}] Error en tick: {}", module.getName(), e.getMessage());
                }
            }
        }
    }

    /**
     * Obtiene un módulo por su nombre.
     */
    public Module getModule(String name) {
        // The argument is lowercased the same way register lowercases keys, so any mix of case
        // finds the same entry. A null name throws NullPointerException.
        return modulesByName.get(name.toLowerCase());
    }

    /**
     * Obtiene un módulo por su clase específica.
     */
    @SuppressWarnings("unchecked")
    public <T extends Module> T getModule(Class<T> clazz) {
        // This is a linear scan in registration order that returns the first match. Because
        // isInstance also matches subclasses, asking for a base type gives the earliest registered
        // subtype, and it returns null when nothing matches.
        for (Module module : modules) {
            if (clazz.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    /**
     * Obtiene todos los módulos de una categoría específica.
     */
    public List<Module> getModulesByCategory(Category category) {
        // Every category already has a list from the constructor, so the empty default only
        // applies to a null key. The internal list itself is returned, so changes made through it
        // alter the manager's state.
        return modulesByCategory.getOrDefault(category, Collections.emptyList());
    }

    /**
     * Obtiene todos los módulos habilitados.
     */
    public List<Module> getEnabledModules() {
        // A new list is built on each call. It is a snapshot and does not follow later enable or
        // disable changes.
        return modules.stream()
            .filter(Module::isEnabled)
            .collect(Collectors.toList());
    }

    /**
     * Obtiene todos los módulos registrados.
     */
    public List<Module> getModules() {
        // This returns the backing list itself rather than a copy, so callers iterate the live
        // collection.
        return modules;
    }

    /**
     * Obtiene el número total de módulos.
     */
    public int getModuleCount() {
        return modules.size();
    }

    /**
     * Guarda la configuración de todos los módulos en archivo JSON.
     */
    public void saveConfig() {
        try {
            // Each module becomes one object keyed by its exact name, holding enabled, hudX, hudY,
            // hudScale and a settings object. If two modules share a name, the later one
            // overwrites the earlier entry in the root.
            JsonObject root = new JsonObject();
            
            for (Module module : modules) {
                JsonObject moduleData = new JsonObject();
                moduleData.addProperty("enabled", module.isEnabled());
                moduleData.addProperty("hudX", module.getHudX());
                moduleData.addProperty("hudY", module.getHudY());
                moduleData.addProperty("hudScale", module.getHudScale());
                
                // Guardar settings
                JsonObject settingsData = new JsonObject();
                for (Setting<?> setting : module.getSettings()) {
                    // Only Boolean, Number, String and int[] values are written. A value of any
                    // other type, including null, is skipped, so that setting is absent from the
                    // file and keeps its current value on the next load.
                    Object value = setting.serialize();
                    if (value instanceof Boolean) {
                        settingsData.addProperty(setting.getName(), (Boolean) value);
                    } else if (value instanceof Number) {
                        settingsData.addProperty(setting.getName(), (Number) value);
                    } else if (value instanceof String) {
                        settingsData.addProperty(setting.getName(), (String) value);
                    } else if (value instanceof int[]) {
                        // Arreglos de enteros
                        JsonArray arr = new JsonArray();
                        for (int i : (int[]) value) {
                            // For example, a value of {1, 2, 3} is written as the JSON array
                            // [1,2,3], which loadConfig turns back into an int[] of length 3.
                            arr.add(i);
                        }
                        settingsData.add(setting.getName(), arr);
                    }
                }
                moduleData.add("settings", settingsData);
                
                root.add(module.getName(), moduleData);
            }
            
            // Crear directorio si no existe
            Files.createDirectories(configPath.getParent());
            // The whole tree is written in one call after the loop, so an exception while building
            // it leaves the previous file untouched.
            Files.writeString(configPath, gson.toJson(root));
            
            ClientMod.LOGGER.debug("[ModuleManager] Configuración guardada");
        } catch (IOException e) {
            // Only IOException is caught here, so a runtime exception thrown by a setting's
            // serialize reaches the caller.
            ClientMod.LOGGER.error("[ModuleManager] Error guardando config: {}", e.getMessage());
        }
    }

    /**
     * Carga la configuración de todos los módulos desde archivo JSON.
     */
    public void loadConfig() {
        // With no file, nothing is applied, and every module keeps the state and settings it was
        // constructed with.
        if (!Files.exists(configPath)) {
            ClientMod.LOGGER.info("[ModuleManager] No existe config, usando valores por defecto");
            return;
        }
        
        try {
            String json = Files.readString(configPath);
            // getAsJsonObject throws if the top-level JSON is not an object. The broad catch at
            // the end turns that, and any other parse or type error, into a log line.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            
            for (Module module : modules) {
                // Entries are matched by exact, case-sensitive name, unlike getModule. Entries for
                // names that no registered module has are ignored.
                if (!root.has(module.getName())) continue;
                
                JsonObject moduleData = root.getAsJsonObject(module.getName());
                
                // The stored state is restored as it is, so a default-on module saved as off stays
                // off. A missing key leaves the module in whatever state it was constructed in.
                if (moduleData.has("enabled")) {
                    module.setEnabled(moduleData.get("enabled").getAsBoolean());
                }
                
                if (moduleData.has("hudX")) {
                    // getAsInt and getAsFloat throw on values of the wrong type. That ends the
                    // load for this module and every later one, while values already applied stay
                    // in place.
                    module.setHudX(moduleData.get("hudX").getAsInt());
                }
                if (moduleData.has("hudY")) {
                    module.setHudY(moduleData.get("hudY").getAsInt());
                }
                if (moduleData.has("hudScale")) {
                    module.setHudScale(moduleData.get("hudScale").getAsFloat());
                }
                
                // Cargar settings
                if (moduleData.has("settings")) {
                    JsonObject settingsData = moduleData.getAsJsonObject("settings");
                    for (Setting<?> setting : module.getSettings()) {
                        // Settings are matched by name; a setting with no entry keeps its current
                        // value.
                        if (!settingsData.has(setting.getName())) continue;
                        
                        JsonElement element = settingsData.get(setting.getName());
                        if (element.isJsonPrimitive()) {
                            JsonPrimitive prim = element.getAsJsonPrimitive();
                            // The JSON type decides what is passed to deserialize: a boolean as
                            // Boolean, any number as Number, and text as String. The setting must
                            // accept the value in that form.
                            if (prim.isBoolean()) {
                                setting.deserialize(prim.getAsBoolean());
                            } else if (prim.isNumber()) {
                                setting.deserialize(prim.getAsNumber());
                            } else if (prim.isString()) {
                                setting.deserialize(prim.getAsString());
                            }
                        } else if (element.isJsonArray()) {
                            // Arreglos de enteros
                            JsonArray arr = element.getAsJsonArray();
                            // Elements are read as ints, so a stored [10, 20] becomes an int[] of
                            // {10, 20}, and a non-numeric element throws and ends the load. JSON
                            // objects and nulls match neither branch and are skipped.
                            int[] intArr = new int[arr.size()];
                            for (int i = 0; i < arr.size(); i++) {
                                intArr[i] = arr.get(i).getAsInt();
                            }
                            setting.deserialize(intArr);
                        }
                    }
                }
            }
            
            ClientMod.LOGGER.info("[ModuleManager] Configuración cargada");
        } catch (Exception e) {
            // Because Exception is caught, a bad file never stops startup. Modules processed
            // before the failure keep their loaded values, and the rest keep the values they were
            // constructed with.
            ClientMod.LOGGER.error("[ModuleManager] Error cargando config: {}", e.getMessage());
        }
    }
}
