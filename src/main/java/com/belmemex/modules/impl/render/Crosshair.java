/*
 * Draws a custom crosshair at the screen centre in one of four styles. It has an optional centre
 * dot and switches colour when field_1765 is an entity hit. onTick watches the field_1886 key:
 * each new press sets dynamicOffset to 4, then the value shrinks by 0.5 per tick. onRender adds
 * that offset, truncated, to the gap, so the arms spread and settle back. The dynamic_cross style
 * also widens the gap by the horizontal velocity length. shouldHideVanillaCrosshair reports the
 * enabled state for callers that hide the default crosshair.
 */
package com.belmemex.modules.impl.render;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class Crosshair extends Module {
    private final ModeSetting style = new ModeSetting("crosshair_style", "", "cross", "cross", "dot", "circle", "dynamic_cross");
    private final NumberSetting size = new NumberSetting("size", "", 8, 2, 20, 1);
    private final NumberSetting thickness = new NumberSetting("thickness", "", 2, 1, 5, 1);
    private final NumberSetting gap = new NumberSetting("gap", "", 3, 0, 10, 1);
    private final BooleanSetting dot = new BooleanSetting("center_dot", "", false);
    private final BooleanSetting dynamicOnAttack = new BooleanSetting("dynamic_attack", "", true);
    private final BooleanSetting changeColorOnTarget = new BooleanSetting("color_on_target", "", true);
    private final ColorSetting color = new ColorSetting("Color", "Color del crosshair", 0xFFFFFFFF);
    private final ColorSetting targetColor = new ColorSetting("Target Color", "Color when targeting entity", 0xFFFF5555);

    /**
     * Extra gap from the attack animation; it is decremented in the same tick it is set, so it
     * runs 3.5, 3.0 down to 0 over eight ticks and renders as 3, 3, 2, 2, 1, 1, 0, 0 pixels.
     */
    private float dynamicOffset = 0;
    /**
     * Last tick's pressed state, so holding the key does not restart the animation; only a
     * released-to-pressed change does.
     */
    private boolean wasAttacking = false;

    public Crosshair() {
        super("Crosshair", "Personaliza tu crosshair", Category.RENDER);

        register(style);
        register(size);
        register(thickness);
        register(gap);
        register(dot);
        register(dynamicOnAttack);
        register(changeColorOnTarget);
        register(color);
        register(targetColor);
    }

    @Override
    public void onTick() {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Animación dinámica al atacar
        boolean isAttacking = mc.field_1690.field_1886.method_1434();
        if (isAttacking && !wasAttacking && dynamicOnAttack.getValue()) {
            dynamicOffset = 4;
        }
        wasAttacking = isAttacking;
        
        if (dynamicOffset > 0) {
            dynamicOffset -= 0.5f;
            if (dynamicOffset < 0) dynamicOffset = 0;
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        // No dibujar si el HUD está oculto
        if (mc.field_1690.field_1842) return;

        // The centre is the integer half of the sizes from method_22683, e.g. a width of 427 gives
        // 213.
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        int crosshairColor = color.getValue();
        
        // Cambiar color si apuntamos a una entidad
        if (changeColorOnTarget.getValue()) {
            class_239 hitResult = mc.field_1765;
            // Only an entity-type hit switches to targetColor; a block hit, a miss or a null
            // result keeps the base colour.
            if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
                crosshairColor = targetColor.getValue();
            }
        }

        // Settings are truncated to ints, and the gap includes the animation offset, e.g. gap 3
        // with offset 2.5 gives 5.
        int s = size.getValue().intValue();
        int t = thickness.getValue().intValue();
        int g = gap.getValue().intValue() + (int) dynamicOffset;

        String currentStyle = style.getValue();
        
        switch (currentStyle) {
            case "cross":
                drawCross(context, centerX, centerY, s, t, g, crosshairColor);
                break;
            case "dot":
                // The dot style's square is thickness + 1 wide, one more than the optional centre
                // dot drawn below.
                drawDot(context, centerX, centerY, t + 1, crosshairColor);
                break;
            case "circle":
                drawCircle(context, centerX, centerY, s, t, crosshairColor);
                break;
            case "dynamic_cross":
                // Separación según la velocidad horizontal
                int dynamicGap = g + (int) (mc.field_1724.method_18798().method_37267() * 10);
                drawCross(context, centerX, centerY, s, t, dynamicGap, crosshairColor);
                break;
        }

        // Punto central opcional (solo si no es el modo dot)
        if (dot.getValue() && !currentStyle.equals("dot")) {
            // Drawn after the chosen style so it sits on top of the arms or ring.
            drawDot(context, centerX, centerY, t, crosshairColor);
        }
    }

    /**
     * Draws four arms, each size long and thickness wide, starting gap pixels from the centre and
     * shifted back by half the thickness with integer halving, so thickness 3 covers x-1 to x+1
     * and thickness 2 covers x-1 to x.
     */
    private void drawCross(class_332 context, int x, int y, int size, int thickness, int gap, int color) {
        int halfT = thickness / 2;

        // Arriba
        RenderUtils.drawRect(context, x - halfT, y - gap - size, thickness, size, color);
        // Abajo
        RenderUtils.drawRect(context, x - halfT, y + gap, thickness, size, color);
        // Izquierda
        RenderUtils.drawRect(context, x - gap - size, y - halfT, size, thickness, color);
        // Derecha
        RenderUtils.drawRect(context, x + gap, y - halfT, size, thickness, color);
    }

    /**
     * Square of side size shifted by its integer half, e.g. size 3 covers x-1 to x+1 in each axis.
     */
    private void drawDot(class_332 context, int x, int y, int size, int color) {
        int halfSize = size / 2;
        RenderUtils.drawRect(context, x - halfSize, y - halfSize, size, size, color);
    }

    /**
     * Places 32 squares of side thickness at equal angles around the radius; each square's
     * top-left corner sits on the ring point, with coordinates truncated toward zero.
     */
    private void drawCircle(class_332 context, int x, int y, int radius, int thickness, int color) {
        // Dibujar círculo aproximado con múltiples puntos
        int segments = 32;
        for (int i = 0; i < segments; i++) {
            double angle = 2 * Math.PI * i / segments;
            
            int x1 = x + (int) (Math.cos(angle) * radius);
            int y1 = y + (int) (Math.sin(angle) * radius);
            
            // Dibujar el punto del segmento
            RenderUtils.drawRect(context, x1, y1, thickness, thickness, color);
        }
    }

    // Indica si el crosshair vanilla debe ocultarse
    public boolean shouldHideVanillaCrosshair() {
        // True whenever the module is enabled, whatever style is set or whether anything was
        // drawn.
        return isEnabled();
    }
}
