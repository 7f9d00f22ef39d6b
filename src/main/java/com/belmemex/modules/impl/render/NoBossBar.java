package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;

/**
 * NoBossBar - Oculta la barra de jefe
 */
public class NoBossBar extends com.belmemex.modules.Module {

    /**
     * Has no settings. Its only state is the enabled flag inherited from Module.
     */
    public NoBossBar() {
        super("NoBossBar", "Oculta la barra de jefe", Category.RENDER);
    }
}
