/*
 * Loads the mod from fabric.mod.json, then plays one player from commands read on standard input,
 * all on one thread. The client world and the server world are used one after the other with the
 * same player, where the game runs them on separate threads joined by packets.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7706;
import net.minecraft.class_7924;
import net.minecraft.class_9331;

/**
 * Example host, a stand-in for Fabric Loader, the Minecraft client and its integrated server: it loads the mod as
 * Fabric does, then plays one player in a client world, with a Holy Bible in the main hand, from commands read one
 * a line from standard input, and prints one line after each (see USAGE).
 */
public final class ExampleHost {
    static final String USAGE = "commands: use [main|off] | hold main|off bible|empty | move X Y | click X Y [button]"
            + " | scroll X Y AMOUNT | key CODE | size W H | shot FILE | item";

    public final class_310 client = new class_310(427, 240);
    public final class_1657 player = new class_1657();
    private final class_1937 clientWorld = new class_1937(true);
    private final class_1937 serverWorld = new class_1937(false);
    private int mouseX;
    private int mouseY;

    public ExampleHost() {
        client.player = player;
        player.setStackInHand(class_1268.field_5808, new class_1799(bible()));
    }

    public static void main(String[] args) throws IOException {
        loadMod().forEach(System.out::println);
        ExampleHost host = new ExampleHost();
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(host.run(line));
        }
    }

    /** Fabric's part: each main entrypoint of fabric.mod.json, then each client one; then what they registered. */
    public static List<String> loadMod() {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            // Each entry here must be a plain class name, built with its no-argument constructor;
            // Fabric Loader also accepts Class::member references and objects that name a language
            // adapter.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name.getAsString())).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        List<String> lines = new ArrayList<>();
        class_2378.LOG.forEach(entry -> lines.add("registered " + entry));
        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        for (class_1799 stack : tools.getDisplayStacks()) {
            lines.add("item group " + class_7706.field_41060.value() + ": " + itemId(stack.method_7909()));
        }
        return lines;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static class_1792 bible() {
        return class_2378.of(class_7924.field_41197).get(class_2960.method_60655("bridara", "holy_bible"));
    }

    private static class_2960 itemId(class_1792 item) {
        return class_2378.of(class_7924.field_41197).getId(item);
    }

    /** Runs one command and answers with the line to print. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        Map<class_1268, String> before = Map.of(class_1268.field_5808, saved(class_1268.field_5808),
                class_1268.field_5810, saved(class_1268.field_5810));
        String answer;
        try {
            answer = switch (words[0]) {
                case "use" -> use(hand(words.length > 1 ? words[1] : "main"));
                case "hold" -> hold(hand(words[1]), words[2]);
                case "move" -> input(words, () -> false);
                case "click" -> input(words, () -> screen().method_25402(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0));
                case "scroll" -> input(words, () -> screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3])));
                case "key" -> screen() == null ? "" : "handled " + screen().method_25404(Integer.parseInt(words[1]), 0, 0);
                case "size" -> {
                    client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    yield "size " + words[1] + "x" + words[2];
                }
                case "shot" -> shot(new File(words[1]));
                case "item" -> item();
                default -> throw new IllegalArgumentException();
            };
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return USAGE;
        }
        // A frame is drawn after every command, as the game draws one every tick.
        render(1);
        StringBuilder out = new StringBuilder(answer.isEmpty() ? "" : answer + "; ");
        class_437 screen = screen();
        out.append("screen: ").append(screen == null ? "none"
                : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (class_1268 hand : class_1268.values()) {
            if (!words[0].equals("hold") && !saved(hand).equals(before.get(hand))) {
                out.append("; server wrote on the ").append(handName(hand)).append(" hand: ").append(saved(hand));
            }
        }
        return out.toString();
    }

    private class_437 screen() {
        return client.currentScreen;
    }

    private static class_1268 hand(String name) {
        return switch (name) {
            case "main" -> class_1268.field_5808;
            case "off" -> class_1268.field_5810;
            default -> throw new IllegalArgumentException(name);
        };
    }

    private static String handName(class_1268 hand) {
        return hand == class_1268.field_5808 ? "main" : "off";
    }

    /** A right click: the item's use on the client world, then on the server's. */
    private String use(class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7909() == null) {
            return "nothing in the " + handName(hand) + " hand";
        }
        // Both sides get the very same player and stack object here, so a component written by the
        // server's use is already on the client's stack; in the game each side holds its own copy,
        // and only a sync packet brings the change across.
        String client = stack.method_7909().method_7836(clientWorld, player, hand).getResult().toString();
        String server = stack.method_7909().method_7836(serverWorld, player, hand).getResult().toString();
        return "use " + handName(hand) + ": client " + client + ", server " + server;
    }

    private String hold(class_1268 hand, String what) {
        switch (what) {
            case "bible" -> player.setStackInHand(hand, new class_1799(bible()));
            case "empty" -> player.setStackInHand(hand, class_1799.EMPTY);
            default -> throw new IllegalArgumentException(what);
        }
        return "holding " + what + " in the " + handName(hand) + " hand";
    }

    /** Moves the mouse; a frame is drawn there before the action, as the player sees it before clicking. */
    private String input(String[] words, BooleanSupplier action) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
        if (screen() == null) {
            return "";
        }
        render(1);
        return action.getAsBoolean() ? "handled" : "";
    }

    /** Draws the current screen with the mouse where it last was. */
    public class_332 render(int pixelsPerUnit) {
        class_332 context = new class_332(client.getScaledWidth(), client.getScaledHeight(), pixelsPerUnit);
        // The world behind the screen.
        context.method_25294(0, 0, client.getScaledWidth(), client.getScaledHeight(), 0xFF303A4A);
        if (screen() != null) {
            screen().method_25394(context, mouseX, mouseY, 0.0F);
        }
        return context;
    }

    private String shot(File file) {
        class_332 context = render(3);
        try {
            ImageIO.write(context.getImage(), "png", file);
        } catch (IOException e) {
            return "could not write " + file + ": " + e.getMessage();
        }
        StringBuilder out = new StringBuilder("wrote " + file + "; drew:");
        context.getDrawn().forEach(drawn -> out.append("\n  ").append(drawn.text()));
        return out.append('\n').toString();
    }

    /** Each hand's tooltip, and its saved components as a world save would store them. */
    private String item() {
        StringBuilder out = new StringBuilder();
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            out.append(handName(hand)).append(" hand:");
            if (stack.method_7909() == null) {
                out.append(" empty; ");
                continue;
            }
            class_2960 id = itemId(stack.method_7909());
            List<class_2561> tooltip = new ArrayList<>(List.of(class_2561.method_43471("item." + id.namespace() + "." + id.path())));
            // The game passes a tooltip context and a tooltip type here; this host passes null for
            // both, so an item's override receives null for them.
            stack.method_7909().method_7851(stack, null, tooltip, null);
            tooltip.forEach(text -> out.append(" [").append(text.getString()).append(']'));
            out.append(" saved ").append(saved(hand)).append("; ");
        }
        return out.substring(0, out.length() - 2);
    }

    /** The stack's components written with their persistent codecs, by component id. */
    @SuppressWarnings("unchecked")
    private String saved(class_1268 hand) {
        JsonObject json = new JsonObject();
        for (Map.Entry<class_9331<?>, Object> entry : player.method_5998(hand).getComponents().entrySet()) {
            class_9331<Object> type = (class_9331<Object>) entry.getKey();
            json.add(class_2378.of(class_7924.field_49659).getId(type).toString(), type.getCodec().encode(entry.getValue()));
        }
        return json.toString();
    }
}
