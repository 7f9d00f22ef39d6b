/*
 * Draws the stacks for the four SLOTS each frame, stacked vertically or laid out horizontally. It
 * can add a translucent background, a durability bar and the remaining durability as a number. If
 * the current screen's class name contains "HudEditor" and all four slots are empty, the
 * EXAMPLE_ARMOR stacks are drawn instead so the layout can be previewed. Each drawn item is placed
 * by slotIndex, not by the loop index, so skipped slots leave no gap. getHudWidth and getHudHeight
 * recompute the box from the same settings.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * ArmorHUD - Muestra la armadura del jugador con iconos y durabilidad
 */
public class ArmorHUD extends Module {
    
    // Settings
    private final ModeSetting orientation = register(new ModeSetting("orientation", "", "vertical", "vertical", "horizontal"));
    private final BooleanSetting showDurability = register(new BooleanSetting("durability", "", true));
    private final BooleanSetting showBar = register(new BooleanSetting("bar", "", true));
    private final BooleanSetting showEmpty = register(new BooleanSetting("empty", "", false));
    private final BooleanSetting reverseOrder = register(new BooleanSetting("reverse", "", false));
    private final BooleanSetting background = register(new BooleanSetting("background", "", true));
    /**
     * The background alpha runs from 0 to 255 in steps of 5, starting at 80.
     */
    private final NumberSetting bgOpacity = register(new NumberSetting("opacity", "", 80, 0, 255, 5));
    
    // Slots de armadura en orden
    private static final class_1304[] SLOTS = {
        class_1304.field_6169,
        class_1304.field_6174,
        class_1304.field_6172,
        class_1304.field_6166
    };
    
    // Items de ejemplo para el editor
    private static final class_1799[] EXAMPLE_ARMOR = {
        new class_1799(class_1802.field_8805),
        new class_1799(class_1802.field_8058),
        new class_1799(class_1802.field_8348),
        new class_1799(class_1802.field_8285)
    };
    
    public ArmorHUD() {
        super("ArmorHUD", "Muestra armadura y durabilidad", Category.HUD);
        
        bgOpacity.visibleWhen(background::isEnabled);
    }
    
    @Override
    public void onRender(class_332 context, float tickDelta) {
        // The early return keeps the mc.field_1724 dereferences in the loop and in playerHasArmor
        // from hitting null.
        if (!isInGame()) return;
        
        // Configuración
        int x = getHudX();
        int y = getHudY();
        // The mode is compared with the lowercase option value it holds.
        boolean isVertical = orientation.getMode().equals("vertical");
        // These layout sizes are in pixels. getHudWidth and getHudHeight repeat 18 and 32, so a
        // change here must be matched there.
        int itemSize = 18;
        int barWidth = 32;
        int spacing = 2;
        
        // Calcular tamaño total del HUD
        int totalWidth;
        int totalHeight;
        
        if (isVertical) {
            // In vertical mode, bar plus text space (32 + 30) is reserved only when showDurability
            // is on, whatever showBar is set to. With it on, the width is 18 + 62 = 80.
            totalWidth = itemSize + (showDurability.getValue() ? barWidth + 30 : 0);
            totalHeight = 4 * (itemSize + spacing);
        } else {
            totalWidth = 4 * (itemSize + spacing);
            totalHeight = itemSize + (showDurability.getValue() ? 14 : 0);
        }
        
        // Fondo
        if (background.getValue()) {
            // The fill starts 2 px up and left of the origin. Opacity shifted into the top byte
            // gives black at that alpha, so 80 becomes 0x50000000. With 255 the int is negative
            // but reads as 0xFF000000.
            context.method_25294(x - 2, y - 2, x + totalWidth + 4, y + totalHeight + 2, 
                         bgOpacity.getIntValue() << 24);
        }
        
        // Verificar si estamos en el editor
        class_437 currentScreen = mc.field_1755;
        // The editor is detected by a substring of the class name, so any screen whose simple name
        // contains HudEditor counts.
        boolean isInEditor = currentScreen != null && 
                             currentScreen.getClass().getSimpleName().contains("HudEditor");
        
        // Verificar si el jugador no tiene armadura
        boolean hasNoArmor = !playerHasArmor();
        
        int slotIndex = 0;
        
        for (int i = 0; i < SLOTS.length; i++) {
            // Orden inverso o normal
            int idx = reverseOrder.getValue() ? SLOTS.length - 1 - i : i;
            class_1304 slot = SLOTS[idx];
            
            // Obtener item (usar ejemplo si estamos en editor y no hay armadura real)
            class_1799 stack = mc.field_1724.method_6118(slot);
            // Example stacks replace the real ones only when every slot is empty, so real armor is
            // never mixed with examples.
            if (isInEditor && hasNoArmor) {
                stack = EXAMPLE_ARMOR[idx];
            }
            
            if (stack.method_7960() && !showEmpty.getValue()) {
                continue;
            }
            
            int itemX, itemY;
            
            if (isVertical) {
                itemX = x;
                // slotIndex advances only for slots that are drawn, including placeholders. With
                // only slots 0 and 2 filled and showEmpty off, those two land at y and y + 20.
                itemY = y + slotIndex * (itemSize + spacing);
            } else {
                itemX = x + slotIndex * (itemSize + spacing);
                itemY = y;
            }
            
            // Renderizar item
            if (!stack.method_7960()) {
                context.method_51427(stack, itemX, itemY);
                context.method_51431(mc.field_1772, stack, itemX, itemY);
                
                // Barra de durabilidad
                if (stack.method_7963()) {
                    int maxDamage = stack.method_7936();
                    int damage = stack.method_7919();
                    int durability = maxDamage - damage;
                    // For maxDamage 240 and damage 60, durability is 180 and the percent is 0.75,
                    // which picks green.
                    float durabilityPercent = (float) durability / maxDamage;
                    
                    int color = getDurabilityColor(durabilityPercent);
                    
                    if (showBar.getValue()) {
                        int barX, barY;
                        if (isVertical) {
                            barX = itemX + itemSize + 2;
                            barY = itemY + 8;
                        } else {
                            barX = itemX;
                            barY = itemY + itemSize + 2;
                        }
                        
                        int barW = isVertical ? barWidth : itemSize;
                        int barH = 3;
                        
                        context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF333333);
                        // The filled length is truncated to int, so 0.75 of a 32 px bar is 24 px
                        // drawn over the dark track.
                        context.method_25294(barX, barY, barX + (int)(barW * durabilityPercent), barY + barH, color);
                    }
                    
                    if (showDurability.getValue()) {
                        String text = "" + durability;
                        int textX, textY;
                        
                        if (isVertical) {
                            // When the bar is shown, the text moves past it plus a 4 px gap, to
                            // itemX + 18 + 2 + 36 = itemX + 56 in vertical mode.
                            textX = itemX + itemSize + 2 + (showBar.getValue() ? barWidth + 4 : 0);
                            textY = itemY + 5;
                        } else {
                            textX = itemX;
                            textY = itemY + itemSize + (showBar.getValue() ? 6 : 2);
                        }
                        
                        context.method_51433(mc.field_1772, text, textX, textY, color, true);
                    }
                }
            } else if (showEmpty.getValue()) {
                // The placeholder is a 16 by 16 translucent white square. It is reached only when
                // showEmpty is on, because otherwise the empty slot was skipped above.
                context.method_25294(itemX, itemY, itemX + 16, itemY + 16, 0x40FFFFFF);
            }
            
            slotIndex++;
        }
    }
    
    /**
     * Verifica si el jugador tiene alguna armadura equipada
     */
    private boolean playerHasArmor() {
        for (class_1304 slot : SLOTS) {
            if (!mc.field_1724.method_6118(slot).method_7960()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Obtiene el color según el porcentaje de durabilidad
     */
    private int getDurabilityColor(float percent) {
        // The comparisons are strict, so exactly 0.66 gives yellow and exactly 0.15 gives red.
        if (percent > 0.66f) {
            return 0xFF00FF00; // Verde
        } else if (percent > 0.33f) {
            return 0xFFFFFF00; // Amarillo
        } else if (percent > 0.15f) {
            return 0xFFFF8800; // Naranja
        } else {
            return 0xFFFF0000; // Rojo
        }
    }
    
    @Override
    public int getHudWidth() {
        boolean isVertical = orientation.getMode().equals("vertical");
        int itemSize = 18;
        int barWidth = 32;
        
        if (isVertical) {
            int width = itemSize;
            // Here the bar and the number are counted separately. Vertical with both on is 18 + 36
            // + 30 + 6 = 90.
            if (showBar.getValue()) width += barWidth + 4;
            if (showDurability.getValue()) width += 30;
            return width + 6;
        } else {
            return 4 * (itemSize + 2) + 4;
        }
    }
    
    @Override
    public int getHudHeight() {
        boolean isVertical = orientation.getMode().equals("vertical");
        int itemSize = 18;
        
        if (isVertical) {
            // 4 * (18 + 2) + 4 = 84, the same value the horizontal width uses.
            return 4 * (itemSize + 2) + 4;
        } else {
            // Horizontal with durability on is 18 + 14 + 4 = 36.
            return itemSize + (showDurability.getValue() ? 14 : 0) + 4;
        }
    }
}
