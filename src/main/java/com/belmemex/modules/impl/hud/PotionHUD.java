/*
 * Lists the player's active status effects one line each, with optional level, duration,
 * background and right alignment. onRender calls buildEffectText twice per effect: once to find
 * the widest line for the background and once to draw. Widths are always measured with formatting
 * codes stripped. With no effects it draws nothing, unless the current screen's class name
 * contains "HudEditor". In that case renderExampleEffects draws the fixed EXAMPLE_EFFECTS rows
 * under the same layout rules. getHudHeight is sized from those example rows, not from the live
 * effect count.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_6880;

/**
 * HUD de efectos de poción.
 * Muestra todos los efectos activos con su duración y nivel.
 */
public class PotionHUD extends Module {

    private final BooleanSetting showDuration = register(new BooleanSetting("duration", "", true));
    private final BooleanSetting showAmplifier = register(new BooleanSetting("level", "", true));
    private final BooleanSetting compactMode = register(new BooleanSetting("compact", "", false));
    private final ModeSetting alignment = register(new ModeSetting("alignment", "", "left", "left", "right"));
    private final BooleanSetting background = register(new BooleanSetting("background", "", true));
    private final NumberSetting bgOpacity = register(new NumberSetting("opacity", "", 80, 0, 255, 5));
    private final BooleanSetting colorByEffect = register(new BooleanSetting("color_effect", "", true));

    // Efectos de ejemplo para el editor HUD
    private static final String[][] EXAMPLE_EFFECTS = {
        {"Speed", "II", "3:45", "0x7CAFC6"},
        {"Strength", "I", "5:00", "0x932423"},
        {"Regeneration", "", "1:30", "0xCD5CAB"},
        {"Fire Resistance", "", "8:00", "0xE49A3A"}
    };

    public PotionHUD() {
        super("PotionHUD", "Muestra efectos de poción activos", Category.HUD);
        setHudX(10);
        setHudY(100);

        // Visible cuando background está activo
        bgOpacity.visibleWhen(background::isEnabled);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isInGame()) return;

        Collection<class_1293> effects = mc.field_1724.method_6026();

        // En el editor HUD, mostrar efectos de ejemplo si no hay efectos reales
        class_437 currentScreen = mc.field_1755;
        // The editor is recognized only by the screen class's simple name containing "HudEditor";
        // with no screen open this is false.
        boolean isInEditor = currentScreen != null &&
                currentScreen.getClass().getSimpleName().contains("HudEditor");

        if (effects.isEmpty()) {
            if (isInEditor) {
                renderExampleEffects(context);
            }
            return;
        }

        int x = getHudX();
        int y = getHudY();
        // Compact mode shrinks row spacing from 14 to 10 pixels.
        int lineHeight = compactMode.getValue() ? 10 : 14;
        boolean rightAlign = alignment.getMode().equals("right");

        // Calcular tamaño para background
        int maxWidth = 0;
        for (class_1293 effect : effects) {
            String text = buildEffectText(effect);
            // Removing each section sign and the character after it keeps codes like the "§7"
            // before the duration out of the width, e.g. "Speed II §73:45" is measured as "Speed
            // II 3:45".
            int width = mc.field_1772.method_1727(text.replaceAll("§.", ""));
            maxWidth = Math.max(maxWidth, width);
        }

        // Dibujar background
        if (background.getValue()) {
            // Corners run from 2 pixels above and left of the text to maxWidth + 6 across and one
            // row per effect plus 2 down. The color puts the opacity in the alpha byte over black,
            // so opacity 80 gives 0x50000000.
            context.method_25294(
                x - 2, y - 2,
                x + maxWidth + 6, y + effects.size() * lineHeight + 2,
                bgOpacity.getIntValue() << 24
            );
        }

        // Dibujar efectos
        int currentY = y;
        for (class_1293 effect : effects) {
            String text = buildEffectText(effect);
            int color = getEffectColor(effect);

            int textX = x;
            if (rightAlign) {
                int textWidth = mc.field_1772.method_1727(text.replaceAll("§.", ""));
                // Right alignment lines every row's right edge up at x + maxWidth.
                textX = x + maxWidth - textWidth;
            }

            context.method_51433(
                mc.field_1772,
                text,
                textX,
                currentY,
                colorByEffect.getValue() ? color : 0xFFFFFF,
                true
            );

            currentY += lineHeight;
        }
    }

    private void renderExampleEffects(class_332 context) {
        int x = getHudX();
        int y = getHudY();
        int lineHeight = compactMode.getValue() ? 10 : 14;
        boolean rightAlign = alignment.getMode().equals("right");

        // Calcular tamaño para background
        int maxWidth = 0;
        List<String> texts = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        for (String[] effect : EXAMPLE_EFFECTS) {
            StringBuilder text = new StringBuilder();
            text.append(effect[0]);
            // Rows with an empty level column, such as Regeneration, get no level text.
            if (showAmplifier.getValue() && !effect[1].isEmpty()) {
                text.append(" ").append(effect[1]);
            }
            if (showDuration.getValue()) {
                text.append(" §7").append(effect[2]);
            }
            texts.add(text.toString());
            // Integer.decode accepts the "0x" prefix, and ORing in 0xFF000000 makes the parsed
            // color fully opaque.
            colors.add(Integer.decode(effect[3]) | 0xFF000000);

            int width = mc.field_1772.method_1727(text.toString().replaceAll("§.", ""));
            maxWidth = Math.max(maxWidth, width);
        }

        // Dibujar background
        if (background.getValue()) {
            context.method_25294(
                x - 2, y - 2,
                x + maxWidth + 6, y + EXAMPLE_EFFECTS.length * lineHeight + 2,
                bgOpacity.getIntValue() << 24
            );
        }

        // Dibujar efectos de ejemplo
        int currentY = y;
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            int color = colors.get(i);

            int textX = x;
            if (rightAlign) {
                int textWidth = mc.field_1772.method_1727(text.replaceAll("§.", ""));
                textX = x + maxWidth - textWidth;
            }

            context.method_51433(
                mc.field_1772,
                text,
                textX,
                currentY,
                colorByEffect.getValue() ? color : 0xFFFFFF,
                true
            );

            currentY += lineHeight;
        }
    }

    @Override
    public int getHudWidth() {
        return 120;
    }

    @Override
    public int getHudHeight() {
        int lineHeight = compactMode.getValue() ? 10 : 14;
        // Four example rows give 4 * 14 + 4 = 60, or 44 in compact mode, so the editor box fits
        // the sample list.
        return EXAMPLE_EFFECTS.length * lineHeight + 4;
    }

    private String buildEffectText(class_1293 effect) {
        class_6880<class_1291> effectEntry = effect.method_5579();
        String name = formatEffectName(effectEntry.method_55840());

        StringBuilder text = new StringBuilder(name);

        // Amplifier 0 shows no level, and higher amplifiers show amplifier + 1, so amplifier 1
        // prints "II".
        if (showAmplifier.getValue() && effect.method_5578() > 0) {
            text.append(" ").append(getRomanNumeral(effect.method_5578() + 1));
        }

        if (showDuration.getValue()) {
            text.append(" §7").append(formatDuration(effect.method_5584()));
        }

        return text.toString();
    }

    /**
     * Keeps the text after the first colon and title-cases each underscore-separated word, e.g.
     * "minecraft:fire_resistance" becomes "Fire Resistance". Empty pieces from doubled underscores
     * are skipped.
     */
    private String formatEffectName(String id) {
        // Remover namespace y formatear nombre
        String name = id.contains(":") ? id.split(":")[1] : id;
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

    /**
     * Converts ticks at 20 per second, then splits them into minutes and zero-padded seconds, e.g.
     * 4500 ticks is 225 seconds, shown as "3:45", and 600 ticks gives "0:30". A value of -1 shows
     * the infinity sign.
     */
    private String formatDuration(int ticks) {
        if (ticks == -1) return "∞";

        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;

        if (minutes > 0) {
            return String.format("%d:%02d", minutes, seconds);
        } else {
            return String.format("0:%02d", seconds);
        }
    }

    /**
     * Uses the table for 1 through 10 and plain digits otherwise, so 11 becomes "11".
     */
    private String getRomanNumeral(int number) {
        String[] numerals = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        if (number >= 1 && number <= 10) {
            return numerals[number - 1];
        }
        return String.valueOf(number);
    }

    private int getEffectColor(class_1293 effect) {
        // Usar el color del efecto
        int color = effect.method_5579().comp_349().method_5556();
        // ORs in a full alpha byte so the returned ARGB color is opaque.
        return 0xFF000000 | color;
    }
}
