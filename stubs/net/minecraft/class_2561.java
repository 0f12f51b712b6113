package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the game's Text and its MutableText: a literal string, or a translation key with arguments,
 * with a style. A key resolves through assets/NAMESPACE/lang/en_us.json, NAMESPACE being the key's second
 * part ("screen.bridara.back" reads bridara's); a missing key shows the key, and %s takes the arguments.
 */
public final class class_2561 {
    /**
     * Each namespace's file is read once and kept for the rest of the process, unlike the game,
     * which reloads languages whenever resources reload.
     */
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.EMPTY;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.style = this.style.withColor(formatting.color);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(this.style);
        return this;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2583 method_10866() {
        return this.style;
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String template = language(key).getOrDefault(key, key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Text arguments are flattened to plain strings, so their own styles are dropped; the
            // game keeps each argument's style when the translation is drawn.
            values[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        try {
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    private static Map<String, String> language(String key) {
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        Map<String, String> language = LANGUAGES.get(namespace);
        if (language == null) {
            try (Reader reader = new class_3300().openAsReader(class_2960.method_60655(namespace, "lang/en_us.json"))) {
                language = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                LANGUAGES.put(namespace, language);
            } catch (IOException e) {
                // Not kept, so the file is read again next time.
                return Map.of();
            }
        }
        return language;
    }
}
