/*
 * Draws the player's position as a HUD block, either as one compact line or as stacked X, Y and Z
 * lines, optionally followed by the facing direction and the current biome name. Each setting is
 * registered as the field is created, and the opacity option shows only while the background
 * option is on. onRender builds every line itself, measures the visible text with formatting codes
 * removed to size the backdrop, then draws downward one lineHeight at a time. getHudHeight repeats
 * the same line count so the reported size follows the chosen options.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.modules.settings.NumberSetting;

import java.util.Optional;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_332;
import net.minecraft.class_5321;

public class CoordsModule extends Module {

    /**
     * register's result is stored as the field, so each setting is registered as it is declared.
     */
    private final BooleanSetting showDirection = register(new BooleanSetting("direction", "", true));
    private final BooleanSetting showBiome = register(new BooleanSetting("biome", "", true));
    /**
     * Number of decimals shown for coordinates, from 0 to 3.
     */
    private final NumberSetting decimalPlaces = register(new NumberSetting("decimals", "", 0, 0, 3, 1));
    private final BooleanSetting compactMode = register(new BooleanSetting("compact", "", false));
    private final ColorSetting textColor = register(new ColorSetting("Color", "Color del texto", 255, 255, 255));
    private final BooleanSetting background = register(new BooleanSetting("background", "", true));
    private final NumberSetting bgOpacity = register(new NumberSetting("opacity", "", 80, 0, 255, 5));

    public CoordsModule() {
        super("Coords", "Coordenadas avanzadas", Category.HUD);
        bgOpacity.visibleWhen(background::isEnabled);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isInGame()) return;
        
        int x = getHudX();
        int y = getHudY();
        int lineHeight = 11;
        int maxWidth = 0;
        int lines = 0;
        
        // Get position
        double px = mc.field_1724.method_23317();
        double py = mc.field_1724.method_23318();
        double pz = mc.field_1724.method_23321();
        
        // With 2 decimals this builds "%.2f", so 12.3456 is shown as 12.35.
        String format = "%." + decimalPlaces.getIntValue() + "f";
        
        if (compactMode.getValue()) {
            // Compact mode - single line
            String coords = String.format("XYZ: " + format + " / " + format + " / " + format, px, py, pz);
            maxWidth = mc.field_1772.method_1727(coords);
            lines = 1;
            
            if (showDirection.getValue()) {
                // In compact mode the direction is added to the same line, so the separate
                // direction line below is skipped.
                coords += " §7[" + getDetailedDirection(mc.field_1724.method_36454()) + "]";
                // The § colour codes are removed before measuring so the backdrop fits only the
                // visible characters.
                maxWidth = mc.field_1772.method_1727(coords.replaceAll("§.", ""));
            }
            
            if (background.getValue()) {
                // The opacity is shifted into the alpha byte over black: 80 becomes 0x50000000.
                context.method_25294(x - 2, y - 2, x + maxWidth + 4, y + lineHeight, bgOpacity.getIntValue() << 24);
            }
            
            context.method_51433(mc.field_1772, coords, x, y, textColor.getColor(), true);
            y += lineHeight;
        } else {
            // Normal mode - multiple lines
            String xLine = String.format("§cX: §f" + format, px);
            String yLine = String.format("§aY: §f" + format, py);
            String zLine = String.format("§9Z: §f" + format, pz);
            
            // Each line is measured without its colour codes, and the widest sets the backdrop
            // width.
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(xLine.replaceAll("§.", "")));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(yLine.replaceAll("§.", "")));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(zLine.replaceAll("§.", "")));
            
            // Counts every line drawn so the backdrop height covers them: with direction and biome
            // on, 5 lines make 55 px.
            lines = 3;
            if (showDirection.getValue()) lines++;
            if (showBiome.getValue()) lines++;
            
            if (background.getValue()) {
                context.method_25294(x - 2, y - 2, x + maxWidth + 20, y + (lines * lineHeight), bgOpacity.getIntValue() << 24);
            }
            
            context.method_51433(mc.field_1772, xLine, x, y, textColor.getColor(), true);
            y += lineHeight;
            context.method_51433(mc.field_1772, yLine, x, y, textColor.getColor(), true);
            y += lineHeight;
            context.method_51433(mc.field_1772, zLine, x, y, textColor.getColor(), true);
            y += lineHeight;
        }
        
        // Direction
        if (showDirection.getValue() && !compactMode.getValue()) {
            String dir = "§7Dir: §f" + getDetailedDirection(mc.field_1724.method_36454()) + " §7(" + getAxisDirection(mc.field_1724.method_36454()) + ")";
            context.method_51433(mc.field_1772, dir, x, y, textColor.getColor(), true);
            y += lineHeight;
        }
        
        // Biome
        if (showBiome.getValue()) {
            String biomeName = getBiomeName();
            String biomeText = "§7Biome: §f" + biomeName;
            context.method_51433(mc.field_1772, biomeText, x, y, textColor.getColor(), true);
        }
    }
    
    /**
     * Java's % keeps the sign, so -90 stays -90 and then becomes 270, which maps to "E". The
     * sectors are 45 degrees wide and centred on multiples of 45, with 0 mapping to "S".
     */
    private String getDetailedDirection(float yaw) {
        // Normalize yaw
        yaw = yaw % 360;
        if (yaw < 0) yaw += 360;
        
        if (yaw >= 337.5 || yaw < 22.5) return "S";
        if (yaw >= 22.5 && yaw < 67.5) return "SW";
        if (yaw >= 67.5 && yaw < 112.5) return "W";
        if (yaw >= 112.5 && yaw < 157.5) return "NW";
        if (yaw >= 157.5 && yaw < 202.5) return "N";
        if (yaw >= 202.5 && yaw < 247.5) return "NE";
        if (yaw >= 247.5 && yaw < 292.5) return "E";
        return "SE";
    }
    
    /**
     * Four 90-degree sectors centred on 0, 90, 180 and 270: a yaw of 100 gives "-X", and a yaw of
     * 0 gives "+Z".
     */
    private String getAxisDirection(float yaw) {
        yaw = yaw % 360;
        if (yaw < 0) yaw += 360;
        
        if (yaw >= 315 || yaw < 45) return "+Z";
        if (yaw >= 45 && yaw < 135) return "-X";
        if (yaw >= 135 && yaw < 225) return "-Z";
        return "+X";
    }
    
    /**
     * Returns "Unknown" when there is no world or player, or when the biome at the player's block
     * has no key.
     */
    private String getBiomeName() {
        if (mc.field_1687 == null || mc.field_1724 == null) return "Unknown";
        
        class_2338 pos = mc.field_1724.method_24515();
        
        Optional<class_5321<class_1959>> biomeKey = mc.field_1687.method_23753(pos).method_40230();
        
        if (biomeKey.isPresent()) {
            String fullId = biomeKey.get().method_29177().method_12832();
            return formatBiomeName(fullId);
        }
        
        return "Unknown";
    }
    
    /**
     * Capitalises each underscore-separated word and joins them with spaces: "dark_forest" becomes
     * "Dark Forest". Empty pieces from doubled underscores are skipped, and trim removes the
     * trailing space.
     */
    private String formatBiomeName(String name) {
        String[] parts = name.split("_");
        StringBuilder result = new StringBuilder();
        
        for (String part : parts) {
            if (!part.isEmpty()) {
                result.append(Character.toUpperCase(part.charAt(0)))
                      .append(part.substring(1))
                      .append(" ");
            }
        }
        
        return result.toString().trim();
    }

    @Override
    public int getHudWidth() { return 120; }

    @Override
    public int getHudHeight() { 
        // Mirrors the line count in onRender at 11 px per line plus 4: normal mode with direction
        // and biome gives 5 * 11 + 4 = 59.
        int lines = compactMode.getValue() ? 1 : 3;
        if (showDirection.getValue() && !compactMode.getValue()) lines++;
        if (showBiome.getValue()) lines++;
        return lines * 11 + 4; 
    }
}
