/*
 * Shows horizontal movement speed as text and, optionally, a scrolling graph of recent speeds.
 * onTick samples the speed once per tick from the gap between the current position (method_23317,
 * method_23321) and field_6014/field_5969. It scales that by 20 and appends it to speedHistory,
 * keeping at most MAX_HISTORY samples. onRender recomputes the current speed the same way for the
 * text, then plots the stored samples left to right, oldest first. The history is the only state
 * the two methods share, so the graph needs some ticks to have run before it appears.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ColorSetting;
import com.belmemex.render.RenderUtils;

import java.util.LinkedList;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class SpeedHUD extends Module {
    private final BooleanSetting showGraph = new BooleanSetting("show_graph", "", true);
    private final BooleanSetting showBackground = new BooleanSetting("show_background", "", true);
    private final ColorSetting backgroundColor = new ColorSetting("background_color", "", 0x80000000);
    private final ColorSetting textColor = new ColorSetting("text_color", "", 0xFFFFFFFF);
    private final ColorSetting graphColor = new ColorSetting("graph_color", "", 0xFF55FFFF);

    /**
     * Speeds in blocks per second, oldest at the head; it is only ever trimmed from the head, so
     * samples stay across disable and enable.
     */
    private final LinkedList<Double> speedHistory = new LinkedList<>();
    /**
     * Also sets the graph's minimum pixel width, since each sample takes one pixel column.
     */
    private static final int MAX_HISTORY = 60;

    public SpeedHUD() {
        super("SpeedHUD", "Muestra tu velocidad de movimiento", Category.HUD);

        setHudX(10);
        setHudY(350);

        register(showGraph);
        register(showBackground);
        register(backgroundColor);
        register(textColor);
        register(graphColor);
    }

    @Override
    public void onTick() {
        if (!isEnabled())
            return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null)
            return;

        // Calcular velocidad
        double dx = mc.field_1724.method_23317() - mc.field_1724.field_6014;
        double dz = mc.field_1724.method_23321() - mc.field_1724.field_5969;
        // A per-tick distance times 20 gives per-second speed, e.g. dx 0.3 and dz 0.4 give 0.5 per
        // tick and 10 b/s; vertical movement is ignored.
        double speed = Math.sqrt(dx * dx + dz * dz) * 20; // blocks per second

        speedHistory.addLast(speed);
        // Once the list is full this removes exactly one old sample per tick, keeping the newest
        // 60.
        while (speedHistory.size() > MAX_HISTORY) {
            speedHistory.removeFirst();
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isEnabled())
            return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null)
            return;

        int x = getHudX();
        int y = getHudY();

        // Calcular velocidad actual
        double dx = mc.field_1724.method_23317() - mc.field_1724.field_6014;
        double dz = mc.field_1724.method_23321() - mc.field_1724.field_5969;
        // Recomputed here rather than read from the history, so the text can update between ticks
        // while the graph only changes on ticks.
        double speed = Math.sqrt(dx * dx + dz * dz) * 20;
        // Multiplying by 3.6 converts b/s to km/h, e.g. 10 b/s becomes 36 km/h.
        double speedKmh = speed * 3.6;

        String speedText = String.format("%.2f b/s (%.1f km/h)", speed, speedKmh);
        int textWidth = mc.field_1772.method_1727(speedText);

        // One pixel per graph point plus 8 pixels of padding.
        int width = showGraph.getValue() ? Math.max(textWidth + 8, MAX_HISTORY + 8) : textWidth + 8;
        // With the graph the panel is 50 tall: the text row, then the 28-pixel graph starting 18
        // below the top, plus padding.
        int height = showGraph.getValue() ? 50 : 16;

        // Fondo
        if (showBackground.getValue()) {
            RenderUtils.drawRect(context, x, y, width, height, backgroundColor.getValue());
        }

        // Texto
        context.method_51433(mc.field_1772, speedText, x + 4, y + 4, textColor.getValue(), false);

        // Gráfica
        if (showGraph.getValue() && speedHistory.size() > 1) {
            // At least two samples are required, since every point after the first is joined to
            // the one before it.
            int graphY = y + 18;
            int graphHeight = 28;

            // Encontrar velocidad máxima para escalar
            double maxSpeed = 10.0;
            // The scale starts at 10 b/s so slow movement is not stretched to full height; a
            // faster sample raises it, e.g. a peak of 20 puts 10 b/s at half height, 14 pixels.
            for (double s : speedHistory) {
                if (s > maxSpeed)
                    maxSpeed = s;
            }

            // Starts at the graph's bottom, but is only read from the second point on.
            int prevY = graphY + graphHeight;

            int i = 0;
            for (double s : speedHistory) {
                int graphPointX = x + 4 + i;
                // Screen Y grows downward, so faster samples subtract more from the bottom; a
                // sample equal to maxSpeed lands exactly on graphY.
                int graphPointY = graphY + graphHeight - (int) ((s / maxSpeed) * graphHeight);

                // Línea
                if (i > 0) {
                    // A one-pixel-wide bar spanning from the previous Y to this one links the
                    // points, e.g. prevY 40 and current 35 draws from 35 with height 6.
                    RenderUtils.drawRect(context, graphPointX, Math.min(prevY, graphPointY), 1,
                            Math.abs(graphPointY - prevY) + 1, graphColor.getValue());
                }

                // Punto
                RenderUtils.drawRect(context, graphPointX, graphPointY, 1, 1, graphColor.getValue());

                prevY = graphPointY;
                i++;
            }
        }
    }
}
