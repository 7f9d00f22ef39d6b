/*
 * Renders a swatch-and-hex header that toggles a panel with a saturation/brightness square, a
 * vertical hue strip and a 6-by-2 grid of preset colours, and turns clicks and drags there into a
 * new ARGB colour. render and the three mouse handlers each recompute the same layout offsets from
 * x, y and whether a label is shown, so they must be changed together. A press inside the square
 * or strip sets a drag flag that mouseDragged follows until mouseReleased clears it. Every colour
 * change, from dragging or setColor, is reported through the onChange consumer.
 */
package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.AnimationUtils;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;
import com.belmemex.render.Theme;

import java.util.function.Consumer;

import net.minecraft.class_332;

public class ColorPicker extends UIComponent {

    /**
     * Current ARGB value; rebuilt from hue, saturation, brightness and alpha by updateColor, or
     * replaced whole by setColor.
     */
    private int color;
    private Consumer<Integer> onChange;
    private boolean expanded;
    /**
     * Opening progress from 0 to 1; render scales the panel height by it and draws the controls
     * only above 0.9.
     */
    private AnimationUtils.Animation expandAnim;

    private String label;
    /**
     * HSB components in 0..1, stored apart from color so the cursor and hue marker are drawn from
     * them rather than re-derived from color every frame.
     */
    private float hue, saturation, brightness;
    /**
     * Dragging only edits HSB, so updateColor reapplies this value and the picked colour keeps the
     * alpha of the initial colour or the last setColor.
     */
    private int alpha = 255;

    /**
     * Set by a press inside the square or strip and cleared on any left-button release;
     * mouseDragged keeps tracking through them even after the pointer leaves the control.
     */
    private boolean draggingHue;
    private boolean draggingSB;

    /**
     * Twelve swatches laid out six per row, so two rows; render and mouseClicked both place them
     * with i % 6 and i / 6.
     */
    private static final int[] PRESET_COLORS = {
        0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00, 0xFF00FF00,
        0xFF00FFFF, 0xFF0000FF, 0xFF7F00FF, 0xFFFF00FF,
        0xFFFFFFFF, 0xFFAAAAAA, 0xFF555555, 0xFF000000
    };

    /**
     * The superclass gets only the 24-pixel header height; getHeight adds the label and the open
     * panel. HSB and alpha are seeded from initialColor without firing onChange.
     */
    public ColorPicker(int x, int y, int width, String label, int initialColor, Consumer<Integer> onChange) {
        super(x, y, width, 24);
        this.label = label;
        this.color = initialColor;
        this.onChange = onChange;
        this.expandAnim = new AnimationUtils.Animation(0, 200);

        float[] hsb = ColorUtils.rgbToHsb(color);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
        this.alpha = ColorUtils.getAlpha(color);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;

        GUISettings guiSettings = GUISettings.getInstance();
        float expand = expandAnim.get();

        // Get theme-aware colors from GUISettings, with fixed defaults
        int buttonColor = guiSettings != null ? guiSettings.getButtonColor() : 0xFF2A2A3D;
        int accentColor = guiSettings != null ? guiSettings.getAccentColor() : 0xFF00D9FF;
        int borderColor = guiSettings != null ? guiSettings.getBorderColor() : 0xFF3A3A4D;
        int textColor = guiSettings != null ? guiSettings.getTextColor() : 0xFFFFFFFF;
        int textSecondary = guiSettings != null ? guiSettings.getTextSecondaryColor() : 0xFFA0A0A0;
        int surfaceColor = guiSettings != null ? guiSettings.getBackgroundColor() : 0xFF1E1E2E;

        // Everything below the label is placed relative to headerY, which drops 12 pixels when a
        // label is drawn; mouseClicked and mouseDragged repeat this rule.
        int headerY = y;

        if (label != null && !label.isEmpty()) {
            context.method_51433(mc.field_1772, label, x, headerY, textSecondary, false);
            headerY += 12;
        }

        updateHover(mouseX, mouseY);
        float hover = hoverAnim.get();

        RenderUtils.drawRoundedRect(context, x, headerY, width, 24, 6, buttonColor);

        RenderUtils.drawRoundedRect(context, x + 6, headerY + 4, 16, 16, 4, color);
        RenderUtils.drawRoundedRectOutline(context, x + 6, headerY + 4, 16, 16, 4, 1, borderColor);

        // Masking drops the alpha byte, so 0x80FF0000 is shown as #FF0000.
        String hexColor = String.format("#%06X", color & 0xFFFFFF);
        context.method_51433(mc.field_1772, hexColor, x + 28, headerY + 8, textColor, false);

        // Accent border while open or at any nonzero point of the hover animation, so it stays
        // accent-coloured until hoverAnim is back at exactly 0.
        int borderFinal = expanded ? accentColor : (hover > 0 ? accentColor : borderColor);
        RenderUtils.drawRoundedRectOutline(context, x, headerY, width, 24, 6, 1, borderFinal);

        if (expand > 0) {
            int panelY = headerY + 26;
            // Panel grows with the animation: 60 pixels tall at expand 0.5, 120 when fully open.
            int panelHeight = (int) (120 * expand);

            RenderUtils.drawShadow(context, x, panelY, width, panelHeight, 8, Theme.get().SHADOW);
            RenderUtils.drawRoundedRect(context, x, panelY, width, panelHeight, 6, surfaceColor);
            RenderUtils.drawRoundedRectOutline(context, x, panelY, width, panelHeight, 6, 1, borderColor);

            // Inner controls are drawn only once the panel is nearly fully open, so they never
            // spill out of a half-grown panel.
            if (expand > 0.9f) {
                int sbX = x + 8;
                int sbY = panelY + 8;
                int sbSize = 70;

                // Paints the 70x70 square one pixel at a time: column px gives saturation px/70
                // and row py gives brightness 1 - py/70, so the top-right corner is full
                // saturation and brightness for the current hue.
                for (int py = 0; py < sbSize; py++) {
                    for (int px = 0; px < sbSize; px++) {
                        float s = (float) px / sbSize;
                        float b = 1.0f - (float) py / sbSize;
                        int c = ColorUtils.hsbToRgb(hue, s, b);
                        context.method_25294(sbX + px, sbY + py, sbX + px + 1, sbY + py + 1, c);
                    }
                }

                // Inverse of updateSB: saturation 0.5 and brightness 0.8 put the cursor at sbX +
                // 35, sbY + 14.
                int cursorX = sbX + (int) (saturation * sbSize);
                int cursorY = sbY + (int) ((1 - brightness) * sbSize);
                RenderUtils.drawCircleOutline(context, cursorX, cursorY, 4, 2, 0xFFFFFFFF);
                RenderUtils.drawCircleOutline(context, cursorX, cursorY, 3, 1, 0xFF000000);

                int hueX = x + 86;
                int hueY = panelY + 8;
                int hueWidth = 16;
                int hueHeight = 70;

                // Row py maps to hue py/70, the same scale updateHue uses, so the marker lands
                // where the user clicked.
                for (int py = 0; py < hueHeight; py++) {
                    float h = (float) py / hueHeight;
                    int c = ColorUtils.hsbToRgb(h, 1, 1);
                    context.method_25294(hueX, hueY + py, hueX + hueWidth, hueY + py + 1, c);
                }

                int hueMarkerY = hueY + (int) (hue * hueHeight);
                context.method_25294(hueX - 2, hueMarkerY - 1, hueX + hueWidth + 2, hueMarkerY + 2, 0xFFFFFFFF);

                int presetY = panelY + 85;
                int presetSize = 14;
                int presetSpacing = 2;
                int presetsPerRow = 6;

                for (int i = 0; i < PRESET_COLORS.length; i++) {
                    // Six swatches per row at a 16-pixel pitch: index 7 sits in column 1, row 1,
                    // at x + 24, presetY + 16.
                    int px = x + 8 + (i % presetsPerRow) * (presetSize + presetSpacing);
                    int py = presetY + (i / presetsPerRow) * (presetSize + presetSpacing);

                    RenderUtils.drawRoundedRect(context, px, py, presetSize, presetSize, 3, PRESET_COLORS[i]);

                    // Hover outline is tested per frame and not stored; preset clicks are resolved
                    // again from the mouse position in mouseClicked.
                    if (mouseX >= px && mouseX < px + presetSize && mouseY >= py && mouseY < py + presetSize) {
                        RenderUtils.drawRoundedRectOutline(context, px, py, presetSize, presetSize, 3, 1, 0xFFFFFFFF);
                    }
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks on an enabled picker are handled; everything else is reported as
        // unhandled.
        if (button != 0 || !enabled) return false;

        int headerY = (label != null && !label.isEmpty()) ? y + 12 : y;

        // A click on the header toggles the panel before any panel region is checked.
        if (mouseX >= x && mouseX < x + width && mouseY >= headerY && mouseY < headerY + 24) {
            expanded = !expanded;
            expandAnim.animateTo(expanded ? 1 : 0);
            return true;
        }

        // Hit areas below mirror render's layout exactly; changing an offset in one place without
        // the other misaligns clicks with what is drawn.
        if (expanded) {
            int panelY = headerY + 26;

            int sbX = x + 8;
            int sbY = panelY + 8;
            int sbSize = 70;

            // Starting a drag also applies the click position at once, so a plain click already
            // picks a colour.
            if (mouseX >= sbX && mouseX < sbX + sbSize && mouseY >= sbY && mouseY < sbY + sbSize) {
                draggingSB = true;
                updateSB(mouseX, mouseY, sbX, sbY, sbSize);
                return true;
            }

            int hueX = x + 86;
            int hueY = panelY + 8;
            int hueWidth = 16;
            int hueHeight = 70;

            if (mouseX >= hueX && mouseX < hueX + hueWidth && mouseY >= hueY && mouseY < hueY + hueHeight) {
                draggingHue = true;
                updateHue(mouseY, hueY, hueHeight);
                return true;
            }

            int presetY = panelY + 85;
            int presetSize = 14;
            int presetSpacing = 2;
            int presetsPerRow = 6;

            for (int i = 0; i < PRESET_COLORS.length; i++) {
                int px = x + 8 + (i % presetsPerRow) * (presetSize + presetSpacing);
                int py = presetY + (i / presetsPerRow) * (presetSize + presetSpacing);

                if (mouseX >= px && mouseX < px + presetSize && mouseY >= py && mouseY < py + presetSize) {
                    // setColor rebuilds the HSB fields from the preset, keeping cursor and hue
                    // marker in sync, and notifies onChange.
                    setColor(PRESET_COLORS[i]);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any left release ends both drags and is claimed as handled, even when no drag was
        // active.
        if (button == 0) {
            draggingHue = false;
            draggingSB = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drags are ignored while the panel is closed; the drag flags themselves are only reset by
        // mouseReleased.
        if (!expanded) return false;

        int headerY = (label != null && !label.isEmpty()) ? y + 12 : y;
        int panelY = headerY + 26;

        // Offsets and the 70-pixel size are the same constants render and mouseClicked use,
        // recomputed from the current y.
        if (draggingSB) {
            updateSB(mouseX, mouseY, x + 8, panelY + 8, 70);
            return true;
        }

        if (draggingHue) {
            updateHue(mouseY, panelY + 8, 70);
            return true;
        }

        return false;
    }

    private void updateSB(double mouseX, double mouseY, int sbX, int sbY, int sbSize) {
        // Position is normalised over the 70-pixel square and clamped to 0..1: the mouse at sbX +
        // 35, sbY + 14 gives saturation 0.5 and brightness 0.8, and dragging past an edge pins the
        // value at that edge.
        saturation = (float) Math.max(0, Math.min(1, (mouseX - sbX) / sbSize));
        brightness = (float) Math.max(0, Math.min(1, 1 - (mouseY - sbY) / sbSize));
        updateColor();
    }

    private void updateHue(double mouseY, int hueY, int hueHeight) {
        // Mouse at hueY + 35 gives hue 0.5; positions above or below the strip clamp to 0 or 1.
        hue = (float) Math.max(0, Math.min(1, (mouseY - hueY) / hueHeight));
        updateColor();
    }

    private void updateColor() {
        // Converts HSB back to RGB, then puts the stored alpha on the result through
        // ColorUtils.setAlpha before notifying the listener.
        color = ColorUtils.hsbToRgb(hue, saturation, brightness);
        color = ColorUtils.setAlpha(color, alpha);
        if (onChange != null) onChange.accept(color);
    }

    public int getColor() { return color; }

    /**
     * Replaces the colour whole and re-derives HSB and alpha so later drags start from it;
     * onChange fires even when the value is unchanged.
     */
    public void setColor(int color) {
        this.color = color;
        float[] hsb = ColorUtils.rgbToHsb(color);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
        this.alpha = ColorUtils.getAlpha(color);
        if (onChange != null) onChange.accept(color);
    }

    /**
     * Collapses without touching the colour or firing onChange, using the same animation as a
     * header click.
     */
    public void close() {
        this.expanded = false;
        expandAnim.animateTo(0);
    }

    @Override
    public int getHeight() {
        // Uses the expanded flag, not the animation, so layout jumps at once: 24 for the header,
        // 36 with a label, plus 122 (2-pixel gap and 120-pixel panel) when open, e.g. 158 for a
        // labelled open picker.
        int base = (label != null && !label.isEmpty()) ? 36 : 24;
        return base + (expanded ? 122 : 0);
    }
}
