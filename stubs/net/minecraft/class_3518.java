package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

/** Stand-in for the game's JsonHelper: parses with Gson and throws on a missing or wrong-typed field. */
public final class class_3518 {
    private class_3518() {}

    public static JsonObject method_15255(Reader reader) {
        // Gson's JsonParser reads leniently, letting comments, single quotes and unquoted names
        // through, while the game's JsonHelper reads this object strictly.
        JsonElement root = JsonParser.parseReader(reader);
        if (!root.isJsonObject()) {
            throw new JsonSyntaxException("Expected a JsonObject, was " + root);
        }
        return root.getAsJsonObject();
    }

    public static JsonArray method_15261(JsonObject object, String name) {
        JsonElement element = field(object, name, "a JsonArray");
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + element);
        }
        return element.getAsJsonArray();
    }

    public static String method_15265(JsonObject object, String name) {
        JsonElement element = field(object, name, "a string");
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + name + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    public static int method_15260(JsonObject object, String name) {
        JsonElement element = field(object, name, "an Int");
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + name + " to be an Int, was " + element);
        }
        return element.getAsInt();
    }

    private static JsonElement field(JsonObject object, String name, String expected) {
        if (!object.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + expected);
        }
        return object.get(name);
    }
}
