// Stand-in for the game's I18n (class_1074): translations from the mod's en_us.json on the classpath;
// a key with no translation comes back as itself.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_1074 {
    private static Map<String, String> translations;

    private static Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            InputStream in = class_1074.class.getClassLoader().getResourceAsStream("assets/hud420/lang/en_us.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return translations;
    }

    /** translate */
    public static String method_4662(String key, Object... args) {
        String value = translations().get(key);
        if (value == null) return key;
        // Only formatted when arguments are given, so a text with %s can be filled by its caller.
        return args.length == 0 ? value : String.format(value, args);
    }

    /** hasTranslation */
    public static boolean method_4663(String key) {
        return translations().containsKey(key);
    }
}
