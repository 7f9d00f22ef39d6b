/*
 * Shows which way the player faces as a scrolling compass strip, a text label, or both, with an
 * optional coordinate box beneath. onRender reads the yaw once, chooses which parts to draw from
 * the style setting, and stacks them at fixed vertical offsets from the HUD position. Every angle
 * test first passes through normalizeAngle so the heading fits within -180 to 180. getDirection
 * and getDirectionFull use identical sector bounds, so the short and long labels always agree.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.render.RenderUtils;
import com.belmemex.utils.TranslationHelper;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class DirectionHUD extends Module {

    /**
     * Default "compass", with the choices "compass", "text" and "both".
     */
    private final ModeSetting style = new ModeSetting("style", "", "compass", "compass", "text", "both");
    private final BooleanSetting showCoords = new BooleanSetting("show_coords", "", false);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);
    private final ColorSetting accentColor = new ColorSetting("accent_color", "", 0xFF55FFFF);

    public DirectionHUD() {
        super("DirectionHUD", "Muestra la direcci\u00f3n que est\u00e1s mirando", Category.HUD);
        setHudX(200);
        setHudY(10);
        
        register(style);
        register(showCoords);
        register(backgroundColor);
        register(textColor);
        register(accentColor);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled()) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        
        int x = getHudX();
        int y = getHudY();
        
        float yaw = mc.field_1724.method_36454();
        String direction = getDirection(yaw);
        String directionFull = getDirectionFull(yaw);
        
        String currentStyle = style.getValue();
        
        if (currentStyle.equals("compass") || currentStyle.equals("both")) {
            renderCompass(context, x, y, yaw);
        }
        
        if (currentStyle.equals("text") || currentStyle.equals("both")) {
            // In "both" mode the text box goes below the 20 px compass strip with a 5 px gap.
            int textY = currentStyle.equals("both") ? y + 25 : y;
            renderTextDirection(context, x, textY, direction, directionFull);
        }
        
        // Coordinates display
        if (showCoords.getValue()) {
            // Places the coordinates under whatever was drawn: 40 under compass plus text, 25
            // under the compass alone, and 15 under the 14 px text box alone.
            int coordsY = y + (currentStyle.equals("both") ? 40 : (currentStyle.equals("compass") ? 25 : 15));
            String coords = String.format("%.1f, %.1f, %.1f", 
                mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
            
            int coordsWidth = mc.field_1772.method_1727(coords) + 8;
            
            RenderUtils.drawRect(context, x, coordsY, coordsWidth, 14, backgroundColor.getValue());
            context.method_51433(mc.field_1772, coords, x + 4, coordsY + 3, textColor.getValue(), false);
        }
    }
    
    private void renderCompass(class_332 context, int x, int y, float yaw) {
        class_310 mc = class_310.method_1551();
        
        int width = 120;
        int height = 20;
        
        // Background
        RenderUtils.drawRect(context, x, y, width, height, backgroundColor.getValue());
        
        // Compass markings
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Yaw for each label in the same order, where 0 faces S and 180 faces N.
        float[] angles = {180, -135, -90, -45, 0, 45, 90, 135};
        
        int centerX = x + width / 2;
        
        for (int i = 0; i < directions.length; i++) {
            float angle = angles[i];
            // The signed offset between the label and the view, kept within ±180 so a label at 180
            // with yaw -170 gives -10, not 350.
            float diff = normalizeAngle(angle - yaw);
            
            if (Math.abs(diff) < 60) {
                // Each degree moves a label 1.5 px from the centre, so a label 20 degrees away
                // sits 30 px off-centre.
                int offsetX = (int) (diff * 1.5f);
                int drawX = centerX + offsetX;
                
                // Keeps labels inside the 120 px strip, with more room kept on the right for label
                // width. Since the centre is 60 px in, labels show from about 36 degrees on one
                // side to 30 on the other.
                if (drawX > x + 5 && drawX < x + width - 15) {
                    // The label within 5 degrees of the view is drawn in the accent colour.
                    int color = Math.abs(diff) < 5 ? accentColor.getValue() : textColor.getValue();
                    context.method_51433(mc.field_1772, directions[i], 
                        drawX - mc.field_1772.method_1727(directions[i]) / 2, 
                        y + 6, color, false);
                }
            }
        }
        
        // Center indicator
        RenderUtils.drawRect(context, centerX - 1, y + height - 3, 2, 3, accentColor.getValue());
    }
    
    private void renderTextDirection(class_332 context, int x, int y, String direction, String directionFull) {
        class_310 mc = class_310.method_1551();
        
        String text = direction + " (" + directionFull + ")";
        int width = mc.field_1772.method_1727(text) + 8;
        
        RenderUtils.drawRect(context, x, y, width, 14, backgroundColor.getValue());
        context.method_51433(mc.field_1772, text, x + 4, y + 3, textColor.getValue(), false);
    }
    
    /**
     * Steps by whole turns until the value is in [-180, 180]: 370 becomes 10 and -190 becomes 170.
     */
    private float normalizeAngle(float angle) {
        while (angle > 180) angle -= 360;
        while (angle < -180) angle += 360;
        return angle;
    }
    
    /**
     * 45-degree sectors centred on multiples of 45 after normalising. The "N" test uses || because
     * that sector wraps across ±180, so both 180 and -180 return "N".
     */
    private String getDirection(float yaw) {
        yaw = normalizeAngle(yaw);
        
        if (yaw >= -22.5 && yaw < 22.5) return "S";
        if (yaw >= 22.5 && yaw < 67.5) return "SW";
        if (yaw >= 67.5 && yaw < 112.5) return "W";
        if (yaw >= 112.5 && yaw < 157.5) return "NW";
        if (yaw >= 157.5 || yaw < -157.5) return "N";
        if (yaw >= -157.5 && yaw < -112.5) return "NE";
        if (yaw >= -112.5 && yaw < -67.5) return "E";
        if (yaw >= -67.5 && yaw < -22.5) return "SE";
        return "?";
    }
    
    /**
     * Same sector bounds as getDirection, returning the translated full name instead of the short
     * letters.
     */
    private String getDirectionFull(float yaw) {
        yaw = normalizeAngle(yaw);
        
        if (yaw >= -22.5 && yaw < 22.5) return TranslationHelper.translate("hud420.direction.south");
        if (yaw >= 22.5 && yaw < 67.5) return TranslationHelper.translate("hud420.direction.southwest");
        if (yaw >= 67.5 && yaw < 112.5) return TranslationHelper.translate("hud420.direction.west");
        if (yaw >= 112.5 && yaw < 157.5) return TranslationHelper.translate("hud420.direction.northwest");
        if (yaw >= 157.5 || yaw < -157.5) return TranslationHelper.translate("hud420.direction.north");
        if (yaw >= -157.5 && yaw < -112.5) return TranslationHelper.translate("hud420.direction.northeast");
        if (yaw >= -112.5 && yaw < -67.5) return TranslationHelper.translate("hud420.direction.east");
        if (yaw >= -67.5 && yaw < -22.5) return TranslationHelper.translate("hud420.direction.southeast");
        return "?";
    }
}
