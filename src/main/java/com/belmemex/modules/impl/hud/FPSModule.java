/*
 * HUD module that draws the frame rate as "FPS: n" at its HUD position. It can draw a translucent
 * box sized to the text underneath, and three registered settings control the box and the two
 * colours.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_332;

/**
 * FPS - Muestra los fotogramas por segundo del juego
 */
public class FPSModule extends Module {

    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);

    public FPSModule() {
        super("FPS", "Muestra los FPS", Category.HUD);
        // Default HUD placement is (10, 70), which onRender uses as the box's top-left corner.
        setHudX(10);
        setHudY(70);
        register(showBackground);
        register(backgroundColor);
        register(textColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;

        int x = getHudX();
        int y = getHudY();

        String fpsText = "FPS: " + mc.method_47599();
        int textWidth = mc.field_1772.method_1727(fpsText);

        if (showBackground.getValue()) {
            // The box is the text width plus 4 px on each side, and 14 px tall. The text sits 4 px
            // in and 3 px down, so 40 px of text gives a 48 by 14 box.
            RenderUtils.drawRect(context, x, y, textWidth + 8, 14, backgroundColor.getValue());
        }

        context.method_51433(mc.field_1772, fpsText, x + 4, y + 3, textColor.getValue(), false);
    }

    /**
     * Fixed size for the editor; the drawn box uses the measured text width instead.
     */
    @Override
    public int getHudWidth() { return 60; }

    @Override
    public int getHudHeight() { return 14; }
}
