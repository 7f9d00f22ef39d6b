/*
 * Counts left and right clicks by sampling two key bindings once per tick and recording the time
 * of each new press in a 100-slot ring buffer. Rendering counts the timestamps from the last 1000
 * ms and draws them as text, optionally over a background. Counts change only through onTick.
 * onRender only reads the buffers through getLeftCPS and getRightCPS.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * CPSCounter - Muestra los Clicks por Segundo
 */
public class CPSCounter extends Module {
    
    // Settings
    private final ModeSetting displayMode = register(new ModeSetting("display_mode", "", 
        "both_cps", "both_cps", "lmb_only", "rmb_only"));
    
    private final BooleanSetting showBackground = register(new BooleanSetting("show_background", "", true));
    private final ColorSetting backgroundColor = register(new ColorSetting("background_color", "", 0x80000000));
    private final ColorSetting textColor = register(new ColorSetting("text_color", "", 0xFFFFFFFF));
    
    // Tracking de clicks
    private long[] leftClicks = new long[100];
    /**
     * Entries start at zero, which is far more than 1000 ms before the current time, so unused
     * slots never count.
     */
    private long[] rightClicks = new long[100];
    /**
     * The index keeps growing and is reduced modulo 100 on each write. Above 100 presses in one
     * second the oldest are overwritten, so the count tops out at 100.
     */
    private int leftClickIndex = 0;
    private int rightClickIndex = 0;
    /**
     * The previous tick's key state is kept so that only a new press counts.
     */
    private boolean wasLeftPressed = false;
    private boolean wasRightPressed = false;
    
    public CPSCounter() {
        super("CPS", "Muestra clicks por segundo", Category.HUD);
        
        setHudX(10);
        setHudY(260);
    }
    
    @Override
    public void onTick() {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        long currentTime = System.currentTimeMillis();
        
        // Detectar click izquierdo
        boolean leftPressed = mc.field_1690.field_1886.method_1434();
        // Only the change from released to pressed records a click, so holding the key counts
        // once. A press and release that both fall between two ticks is never seen.
        if (leftPressed && !wasLeftPressed) {
            leftClicks[leftClickIndex % leftClicks.length] = currentTime;
            leftClickIndex++;
        }
        wasLeftPressed = leftPressed;
        
        // Detectar click derecho
        boolean rightPressed = mc.field_1690.field_1904.method_1434();
        if (rightPressed && !wasRightPressed) {
            rightClicks[rightClickIndex % rightClicks.length] = currentTime;
            rightClickIndex++;
        }
        wasRightPressed = rightPressed;
    }
    
    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        int x = getHudX();
        int y = getHudY();
        
        int leftCPS = getLeftCPS();
        int rightCPS = getRightCPS();
        
        // Construir texto
        String text;
        String currentMode = displayMode.getValue();
        // Any mode other than both_cps and lmb_only falls through to the right-click text.
        if (currentMode.equals("both_cps")) {
            text = leftCPS + " | " + rightCPS + " CPS";
        } else if (currentMode.equals("lmb_only")) {
            text = leftCPS + " CPS";
        } else {
            text = rightCPS + " CPS";
        }
        
        int textWidth = mc.field_1772.method_1727(text);
        
        // Fondo
        if (showBackground.getValue()) {
            // The background is the text width plus 8, by 14, which matches the text's 4 px left
            // inset and 3 px top offset.
            RenderUtils.drawRect(context, x, y, textWidth + 8, 14, backgroundColor.getValue());
        }
        
        // Texto
        context.method_51433(mc.field_1772, text, x + 4, y + 3, textColor.getValue(), false);
    }
    
    /**
     * Obtiene los CPS del click izquierdo
     */
    private int getLeftCPS() {
        long currentTime = System.currentTimeMillis();
        int count = 0;
        
        for (long clickTime : leftClicks) {
            // The test is inclusive, so a click exactly 1000 ms ago still counts. getRightCPS
            // below applies the same rule to rightClicks.
            if (currentTime - clickTime <= 1000) {
                count++;
            }
        }
        
        return count;
    }
    
    /**
     * Obtiene los CPS del click derecho
     */
    private int getRightCPS() {
        long currentTime = System.currentTimeMillis();
        int count = 0;
        
        for (long clickTime : rightClicks) {
            if (currentTime - clickTime <= 1000) {
                count++;
            }
        }
        
        return count;
    }
}
