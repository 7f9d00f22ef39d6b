/*
 * Draws a fixed 140 by 80 rounded panel showing FPS, the local player's ping and JVM memory use,
 * fading it in and easing it toward the module's HUD position. onEnable stores the enable time and
 * restarts the fade from 0 to 1. Every onRender reads that fade as one alpha value and applies it
 * to every color, so the whole panel brightens together. The border's animated color is driven by
 * time elapsed since enableTime, which only onEnable sets. Rows sit at fixed offsets: title at
 * y+6, FPS at y+22, ping at y+34, memory bar at y+50 and memory text at y+60.
 */
package com.belmemex.modules.impl.hud;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.BooleanSetting;
import com.belmemex.modules.settings.ModeSetting;
import com.belmemex.modules.settings.NumberSetting;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import net.minecraft.class_332;

/**
 * HUD moderno en un panel redondeado.
 * Muestra FPS, ping y uso de memoria.
 */
public class ModernHUD extends Module {

    private final ModeSetting style = register(new ModeSetting("style", "", "modern", "modern", "minimal", "glassmorphism"));
    private final BooleanSetting showLogo = register(new BooleanSetting("logo", "", true));
    private final BooleanSetting showShadows = register(new BooleanSetting("shadows", "", true));
    private final BooleanSetting animateColors = register(new BooleanSetting("animation", "", true));
    private final NumberSetting cornerRadius = register(new NumberSetting("radius", "", 6, 0, 16, 1));

    /**
     * Fades from 0 to 1 with the given 500 as its duration argument, and is restarted in onEnable.
     */
    private final AnimationUtils.Animation fadeIn = new AnimationUtils.Animation(0f, 500);
    /**
     * Smoothed copies of the HUD position, so moving the HUD glides instead of jumping.
     */
    private final AnimationUtils.SmoothValue smoothX = new AnimationUtils.SmoothValue(0f);
    private final AnimationUtils.SmoothValue smoothY = new AnimationUtils.SmoothValue(0f);
    private long enableTime;

    public ModernHUD() {
        super("ModernHUD", "HUD moderno con efectos visuales", Category.HUD);
    }

    @Override
    public void onEnable() {
        enableTime = System.currentTimeMillis();
        fadeIn.reset(0f);
        fadeIn.animateTo(1f);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (!isInGame()) return;

        float fade = fadeIn.get();
        // Scales the fade into a 0-255 alpha with truncation, e.g. fade 0.5 gives 127.
        int alpha = (int)(fade * 255);

        // Posicionamiento animado
        smoothX.setTarget(getHudX());
        smoothY.setTarget(getHudY());

        int x = (int) smoothX.get();
        int y = (int) smoothY.get();

        // Same 140 by 80 that getHudWidth and getHudHeight report.
        int panelWidth = 140;
        int panelHeight = 80;
        int radius = cornerRadius.getIntValue();

        // Fondo
        int bgColor = ColorUtils.setAlpha(0xFF1E1E2E, alpha);
        RenderUtils.drawRoundedRect(context, x, y, panelWidth, panelHeight, radius, bgColor);

        // Borde luminoso
        int borderColor = animateColors.getValue()
                ? ColorUtils.rainbow((System.currentTimeMillis() - enableTime) / 5000f)
                : 0xFF00D9FF;
        // The border color comes from elapsed milliseconds divided by 5000, e.g. 2500 ms after
        // enabling passes 0.5, and the fade alpha is applied only after the color is chosen.
        borderColor = ColorUtils.setAlpha(borderColor, alpha);
        RenderUtils.drawRoundedRectOutline(context, x, y, panelWidth, panelHeight, radius, 1, borderColor);

        // Logo / Título
        if (showLogo.getValue()) {
            // Passes a fixed 0.1f instead of the elapsed-time value used for the border.
            int titleColor = animateColors.getValue() ? ColorUtils.rainbow(0.1f) : 0xFF00D9FF;
            context.method_51433(mc.field_1772, "§l✦ 420HUD", x + 8, y + 6, ColorUtils.setAlpha(titleColor, alpha), showShadows.getValue());
        }

        // Info
        int textY = y + 22;

        // FPS con color basado en rendimiento
        int fps = mc.method_47599();
        // 60 and up, 30 to 59, and below 30 each get their own color, so 45 FPS takes the middle
        // one.
        int fpsColor = fps >= 60 ? 0xFF00FF88 : fps >= 30 ? 0xFFFFAA00 : 0xFFFF4466;
        context.method_51433(mc.field_1772, "FPS: " + fps, x + 8, textY,
                ColorUtils.setAlpha(fpsColor, alpha), showShadows.getValue());
        textY += 12;

        // Ping
        int ping = mc.field_1724.field_3944.method_2871(mc.field_1724.method_5667()) != null
                ? mc.field_1724.field_3944.method_2871(mc.field_1724.method_5667()).method_2959() : 0;
        // Ping falls back to 0 when the entry lookup above returns null.
        context.method_51433(mc.field_1772, "Ping: " + ping + "ms", x + 8, textY,
                ColorUtils.setAlpha(0xFFFFFFFF, alpha), showShadows.getValue());
        textY += 12;

        // Memoria
        long maxMem = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        // Both figures are whole megabytes by integer division; used memory is allocated heap
        // minus free heap.
        long usedMem = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024;
        // Fraction of the maximum heap, e.g. 512 of 2048 MB gives 0.25; it sets the bar fill, and
        // above 0.8 the fill switches to the warning color.
        float memPercent = (float) usedMem / maxMem;

        // The bar is panelWidth - 16 = 124 wide, leaving 8 pixels on each side, and it is 8 tall
        // with radius 4.
        RenderUtils.drawRoundedProgressBar(context, x + 8, textY + 4, panelWidth - 16, 8, 4, memPercent,
                ColorUtils.setAlpha(0xFF2A2A3D, alpha),
                ColorUtils.setAlpha(memPercent > 0.8f ? 0xFFFF4466 : 0xFF00D9FF, alpha));

        context.method_51433(mc.field_1772, usedMem + "/" + maxMem + " MB", x + 8, textY + 14,
                ColorUtils.setAlpha(0xFFA0A0A0, alpha), showShadows.getValue());
    }

    @Override
    public int getHudWidth() { return 140; }

    @Override
    public int getHudHeight() { return 80; }
}
