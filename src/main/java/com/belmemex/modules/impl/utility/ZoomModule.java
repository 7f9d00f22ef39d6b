package com.belmemex.modules.impl.utility;

import com.belmemex.core.KeybindManager;
import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.NumberSetting;

/**
 * Zoom Module - Mientras se mantiene la tecla de zoom, baja el FOV al valor configurado
 */
public class ZoomModule extends Module {

    /**
     * FOV used while zooming, 30 to 70 in steps of 1, default 30; the game's FOV option accepts
     * 30 to 110.
     */
    private final NumberSetting zoomFov = register(new NumberSetting(
            "zoom_fov",
            "",
            30.0,
            30.0,
            70.0,
            1.0
    ));

    // FOV del jugador antes de hacer zoom
    private int originalFov;
    private boolean zooming;

    public ZoomModule() {
        super("Zoom", "Acerca la vista mientras se mantiene la tecla de zoom", Category.UTILITY);
    }

    @Override
    public void onTick() {
        if (mc.field_1690 == null) return;

        boolean held = KeybindManager.getInstance().getKeyZoom().method_1434();
        if (held) {
            if (!zooming) {
                // Guardar el FOV original al empezar el zoom
                originalFov = mc.field_1690.method_41808().method_41753();
                zooming = true;
            }
            // Reapplied every tick while held, so a changed setting takes effect at once.
            mc.field_1690.method_41808().method_41748(zoomFov.getIntValue());
        } else if (zooming) {
            restoreFov();
        }
    }

    @Override
    protected void onDisable() {
        if (zooming && mc.field_1690 != null) {
            restoreFov();
        }
    }

    private void restoreFov() {
        mc.field_1690.method_41808().method_41748(originalFov);
        zooming = false;
    }
}
