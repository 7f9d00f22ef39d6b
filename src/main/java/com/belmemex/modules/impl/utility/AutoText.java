/*
 * Binds up to six chat messages or commands to keys, and the static instance lets code outside the
 * module system reach it. onKeyPressed takes a key code, picks the first slot whose key matches
 * and whose text is not empty, and hands it to sendText. sendText routes text with a leading slash
 * to mc.field_1724.field_3944.method_45730 without the slash and everything else to method_45729.
 * isValidKey tests only the key bindings, not the slot texts or the screen state.
 */
package com.belmemex.modules.impl.utility;

import com.belmemex.modules.Category;
import com.belmemex.modules.Module;
import com.belmemex.modules.settings.KeybindSetting;
import com.belmemex.modules.settings.TextSetting;

import net.minecraft.class_310;

public class AutoText extends Module {

    /**
     * Overwritten by each constructor call; null until an AutoText is built.
     */
    private static AutoText instance;

    // Text slots
    private final TextSetting text1 = new TextSetting("Texto 1", "Primer mensaje automático", "");
    /**
     * Every slot defaults to key code 0, so with nothing bound a key code of 0 matches all six in
     * isValidKey, and onKeyPressed sends the lowest-numbered slot that has text.
     */
    private final KeybindSetting key1 = new KeybindSetting("Tecla 1", "Tecla para enviar Texto 1", 0);

    private final TextSetting text2 = new TextSetting("Texto 2", "Segundo mensaje automático", "");
    private final KeybindSetting key2 = new KeybindSetting("Tecla 2", "Tecla para enviar Texto 2", 0);

    private final TextSetting text3 = new TextSetting("Texto 3", "Tercer mensaje automático", "");
    private final KeybindSetting key3 = new KeybindSetting("Tecla 3", "Tecla para enviar Texto 3", 0);

    private final TextSetting text4 = new TextSetting("Texto 4", "Cuarto mensaje automático", "");
    private final KeybindSetting key4 = new KeybindSetting("Tecla 4", "Tecla para enviar Texto 4", 0);

    private final TextSetting text5 = new TextSetting("Texto 5", "Quinto mensaje automático", "");
    private final KeybindSetting key5 = new KeybindSetting("Tecla 5", "Tecla para enviar Texto 5", 0);

    private final TextSetting text6 = new TextSetting("Texto 6", "Sexto mensaje automático", "");
    private final KeybindSetting key6 = new KeybindSetting("Tecla 6", "Tecla para enviar Texto 6", 0);

    public AutoText() {
        super("AutoText", "Envía mensajes automáticos con teclas de acceso rápido", Category.UTILITY);
        instance = this;

        // Register all settings
        register(text1); register(key1);
        register(text2); register(key2);
        register(text3); register(key3);
        register(text4); register(key4);
        register(text5); register(key5);
        register(text6); register(key6);
    }

    public static AutoText getInstance() {
        return instance;
    }

    /**
     * Checks if any keybind is pressed and sends the corresponding text
     */
    public void onKeyPressed(int keyCode) {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1755 != null) return; // Don't send if chat/gui is open

        // Check each key and send corresponding text
        String textToSend = null;
        int slotNumber = 0;

        // The else-if chain sends at most one message per press: if two slots share a key, the
        // lower-numbered non-empty slot wins, e.g. key1 and key3 bound to the same code with text1
        // empty sends text3.
        if (keyCode == key1.getKeyCode() && !text1.getValue().isEmpty()) {
            textToSend = text1.getValue();
            slotNumber = 1;
        } else if (keyCode == key2.getKeyCode() && !text2.getValue().isEmpty()) {
            textToSend = text2.getValue();
            slotNumber = 2;
        } else if (keyCode == key3.getKeyCode() && !text3.getValue().isEmpty()) {
            textToSend = text3.getValue();
            slotNumber = 3;
        } else if (keyCode == key4.getKeyCode() && !text4.getValue().isEmpty()) {
            textToSend = text4.getValue();
            slotNumber = 4;
        } else if (keyCode == key5.getKeyCode() && !text5.getValue().isEmpty()) {
            textToSend = text5.getValue();
            slotNumber = 5;
        } else if (keyCode == key6.getKeyCode() && !text6.getValue().isEmpty()) {
            textToSend = text6.getValue();
            slotNumber = 6;
        }

        if (textToSend != null) {
            sendText(textToSend, slotNumber);
        }
    }

    private void sendText(String text, int slot) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // substring(1) drops only the first character, so "/home" is sent as "home" and "//x" as
        // "/x".
        if (text.startsWith("/")) {
            // Comando
            mc.field_1724.field_3944.method_45730(text.substring(1));
        } else {
            // Mensaje normal
            mc.field_1724.field_3944.method_45729(text);
        }
    }

    /**
     * Checks if the key is one of the bound keys
     */
    public boolean isValidKey(int keyCode) {
        // Unlike onKeyPressed this does not check mc.field_1755 or whether the slot text is empty,
        // so a key bound to an empty slot still counts as valid.
        if (!isEnabled()) return false;

        return keyCode == key1.getKeyCode() ||
                keyCode == key2.getKeyCode() ||
                keyCode == key3.getKeyCode() ||
                keyCode == key4.getKeyCode() ||
                keyCode == key5.getKeyCode() ||
                keyCode == key6.getKeyCode();
    }
}
