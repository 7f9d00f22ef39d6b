/*
 * Single-line editable text field: render draws an optional label, a rounded box, the text or
 * placeholder clipped to that box, and a blinking caret, while mouseClicked, keyPressed and
 * charTyped change focus, caret and contents. Every edit works on the shared text and cursorPos
 * fields. Changes made by backspace, delete or insertText are reported to onChange with the new
 * string. cursorBlinkTime is reset on caret moves and insertions so the caret shows at once.
 * render, mouseClicked and getHeight share one layout: a 12-pixel label row when a label exists,
 * then a 24-pixel field.
 */
package com.belmemex.gui.components;

import com.belmemex.modules.impl.utility.GUISettings;
import com.belmemex.render.ColorUtils;
import com.belmemex.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.class_332;
import org.lwjgl.glfw.GLFW;

/**
 * A text input field with a blinking cursor.
 */
public class TextInput extends UIComponent {

    private String text;
    private String placeholder;
    private Consumer<String> onChange;
    /**
     * Caret index into text, kept within 0..text.length() so render's substring(0, cursorPos)
     * stays valid.
     */
    private int cursorPos;
    private int selectionStart = -1;
    /**
     * Millisecond timestamp the blink cycle is measured from.
     */
    private long cursorBlinkTime;
    private String label;
    /**
     * Enforced only in insertText; setText does not trim to it.
     */
    private int maxLength = 256;

    public TextInput(int x, int y, int width, String label, String initialText, Consumer<String> onChange) {
        // The height of 24 covers only the field; getHeight adds 12 when a label is drawn.
        super(x, y, width, 24);
        this.label = label;
        this.text = initialText != null ? initialText : "";
        this.cursorPos = text.length();
        this.onChange = onChange;
        this.placeholder = "";
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;

        updateHover(mouseX, mouseY);

        // Theme colors below fall back to fixed ARGB values when no GUISettings instance is
        // returned.
        GUISettings gui = GUISettings.getInstance();
        float hover = hoverAnim.get();
        float focus = focusAnim.get();

        // Get colors
        int surface = gui != null ? gui.getBackgroundLighter() : 0xFF2A2A3D;
        int surfaceHover = gui != null ? gui.getButtonColor() : 0xFF2A2A3D;
        int accent = gui != null ? gui.getAccentColor() : 0xFF00D9FF;
        int border = gui != null ? gui.getBorderColor() : 0xFF3A3A4D;
        int textColor = gui != null ? gui.getTextColor() : 0xFFFFFFFF;
        int textDim = gui != null ? gui.getTextSecondaryColor() : 0xFFA0A0A0;
        // Placeholder color, a half blend of the secondary text color toward dark gray.
        int textDisabled = ColorUtils.interpolate(textDim, 0xFF404040, 0.5f);

        int fieldY = y;

        // Label
        if (label != null && !label.isEmpty()) {
            context.method_51433(mc.field_1772, label, x, fieldY, textDim, false);
            // The label pushes the field down 12 pixels; mouseClicked computes the same offset, so
            // both must change together.
            fieldY += 12;
        }

        // Background
        int bgColor = focused ? surface : surfaceHover;
        RenderUtils.drawRoundedRect(context, x, fieldY, width, 24, 6, bgColor);

        // Border
        int borderCol = focused ? accent : (hover > 0 ? accent : border);
        RenderUtils.drawRoundedRectOutline(context, x, fieldY, width, 24, 6, 1, borderCol);

        // Focus glow
        if (focus > 0) {
            // Glow alpha is focus times 30, so a focus value of 1 gives alpha 30.
            int glowColor = ColorUtils.setAlpha(accent, (int)(focus * 30));
            RenderUtils.drawGlow(context, x, fieldY, width, 24, 4, glowColor);
        }

        // Text
        int padding = 8;
        int textY = fieldY + 8;
        int maxWidth = width - padding * 2;

        // Clip text to the field
        RenderUtils.enableScissor(x + 4, fieldY, width - 8, 24);

        // The placeholder appears only when the field is empty and unfocused; a focused empty
        // field shows just the caret.
        String displayText = text.isEmpty() && !focused ? placeholder : text;
        int displayTextColor = text.isEmpty() && !focused ? textDisabled : textColor;

        context.method_51433(mc.field_1772, displayText, x + padding, textY, displayTextColor, false);

        // Cursor
        if (focused) {
            // The caret is visible during the first 500 ms of each 1000 ms cycle, e.g. 1,730 ms
            // after a reset gives 730, which is hidden.
            long blink = (System.currentTimeMillis() - cursorBlinkTime) % 1000;
            if (blink < 500) {
                String beforeCursor = text.substring(0, cursorPos);
                // The caret x is the rendered width of the text before the caret.
                int cursorX = x + padding + mc.field_1772.method_1727(beforeCursor);
                context.method_25294(cursorX, textY - 1, cursorX + 1, textY + 10, textColor);
            }
        }

        RenderUtils.disableScissor();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int fieldY = label != null && !label.isEmpty() ? y + 12 : y;

        if (mouseX >= x && mouseX < x + width && mouseY >= fieldY && mouseY < fieldY + 24) {
            setFocused(true);
            cursorBlinkTime = System.currentTimeMillis();

            // Calculate cursor position from click
            int padding = 8;
            // The loop keeps the largest prefix no wider than the click, e.g. prefix widths 0, 6,
            // 12 and a click at 8 leave cursorPos at 1.
            int clickX = (int)mouseX - x - padding;
            cursorPos = 0;
            for (int i = 0; i <= text.length(); i++) {
                int w = mc.field_1772.method_1727(text.substring(0, i));
                if (w > clickX) break;
                cursorPos = i;
            }
            return true;
        }

        setFocused(false);
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;

        // The Ctrl modifier selects word jumps and the A, C and V shortcuts.
        boolean ctrl = (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;

        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursorPos > 0) {
                    // Removes the character before the caret, which then steps back.
                    text = text.substring(0, cursorPos - 1) + text.substring(cursorPos);
                    cursorPos--;
                    notifyChange();
                }
                return true;
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursorPos < text.length()) {
                    // Removes the character at the caret; the caret stays put.
                    text = text.substring(0, cursorPos) + text.substring(cursorPos + 1);
                    notifyChange();
                }
                return true;
            }
            case GLFW.GLFW_KEY_LEFT -> {
                if (ctrl) {
                    // Moves to the start of the current or previous word.
                    cursorPos = findWordBoundary(-1);
                } else if (cursorPos > 0) {
                    cursorPos--;
                }
                cursorBlinkTime = System.currentTimeMillis();
                return true;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                if (ctrl) {
                    cursorPos = findWordBoundary(1);
                } else if (cursorPos < text.length()) {
                    cursorPos++;
                }
                cursorBlinkTime = System.currentTimeMillis();
                return true;
            }
            case GLFW.GLFW_KEY_HOME -> {
                cursorPos = 0;
                cursorBlinkTime = System.currentTimeMillis();
                return true;
            }
            case GLFW.GLFW_KEY_END -> {
                cursorPos = text.length();
                cursorBlinkTime = System.currentTimeMillis();
                return true;
            }
            // Ctrl+A only moves the caret to the end. Without Ctrl, this case and the C and V
            // cases end without returning, so control reaches return false.
            case GLFW.GLFW_KEY_A -> {
                if (ctrl) {
                    cursorPos = text.length();
                    return true;
                }
            }
            case GLFW.GLFW_KEY_C -> {
                if (ctrl) {
                    // Copy
                    mc.field_1774.method_1455(text);
                    return true;
                }
            }
            case GLFW.GLFW_KEY_V -> {
                if (ctrl) {
                    // Paste
                    String clipboard = mc.field_1774.method_1460();
                    if (clipboard != null) {
                        // Pasted text goes through insertText, so line breaks are stripped and
                        // maxLength applies.
                        insertText(clipboard);
                    }
                    return true;
                }
            }
        }

        // Unhandled keys return false so other handlers can take them.
        return false;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!focused) return false;

        // Ignores control characters below space and DEL.
        if (chr >= 32 && chr != 127) {
            insertText(String.valueOf(chr));
            return true;
        }
        return false;
    }

    private void insertText(String insert) {
        // Strip line breaks
        insert = insert.replaceAll("[\\r\\n]", "");

        // Inserts are cut to the room left, e.g. maxLength 256 with 250 characters present keeps
        // only 6 of 10 pasted characters.
        int available = maxLength - text.length();
        // A full field drops the input without calling onChange.
        if (available <= 0) return;

        if (insert.length() > available) {
            insert = insert.substring(0, available);
        }

        text = text.substring(0, cursorPos) + insert + text.substring(cursorPos);
        cursorPos += insert.length();
        cursorBlinkTime = System.currentTimeMillis();
        notifyChange();
    }

    private int findWordBoundary(int direction) {
        // Going left from the end of "foo bar" (7) stops at 4; going right from 0 skips "foo" and
        // the space to stop at 4.
        int pos = cursorPos;

        if (direction < 0) {
            // Skip spaces
            while (pos > 0 && text.charAt(pos - 1) == ' ') pos--;
            // Skip word
            while (pos > 0 && text.charAt(pos - 1) != ' ') pos--;
        } else {
            // Skip word
            while (pos < text.length() && text.charAt(pos) != ' ') pos++;
            // Skip spaces
            while (pos < text.length() && text.charAt(pos) == ' ') pos++;
        }

        return pos;
    }

    private void notifyChange() {
        if (onChange != null) {
            onChange.accept(text);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        // Clamps the caret to the new length and does not call onChange.
        this.cursorPos = Math.min(cursorPos, this.text.length());
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public int getHeight() {
        // 12-pixel label row plus the 24-pixel field.
        return label != null && !label.isEmpty() ? 36 : 24;
    }
}
