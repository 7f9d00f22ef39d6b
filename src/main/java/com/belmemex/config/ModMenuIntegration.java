package com.belmemex.config;

import com.belmemex.gui.screens.ClickGUIScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Integración con Mod Menu para abrir la ClickGUI desde el menú de mods.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The parent screen is ignored. Mod Menu receives whatever ClickGUIScreen.getInstance()
        // returns.
        return parent -> ClickGUIScreen.getInstance();
    }
}
