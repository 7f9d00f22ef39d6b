package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;

/**
 * NoBossBar - Oculta la barra de jefe
 */
public class NoBossBar extends Module {

    /**
     * Has no settings. Its only state is the enabled flag inherited from Module.
     */
    public NoBossBar() {
        super("NoBossBar", "Oculta la barra de jefe", Category.RENDER);
    }
}
