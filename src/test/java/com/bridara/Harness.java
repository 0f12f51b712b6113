package com.bridara;

import static org.junit.jupiter.api.Assertions.fail;

import com.bridara.bible.ReadingPosition;
import com.bridara.registry.ModDataComponents;

import java.net.URL;
import java.util.List;

import net.fabricmc.loader.ExampleHost;
import net.minecraft.class_1268;
import net.minecraft.class_332;

/** Starts the mod once per test JVM through the example host, and reads what the current screen draws. */
public final class Harness {
    public static final class_1268 MAIN = class_1268.field_5808;
    public static final class_1268 OFF = class_1268.field_5810;
    /** What the host printed when it loaded the mod. */
    public static final List<String> LOADED = ExampleHost.loadMod();

    private Harness() {}

    /** A new player holding a Bible in the main hand, with no screen open. */
    public static ExampleHost host() {
        return new ExampleHost();
    }

    public static List<class_332.Drawn> frame(ExampleHost host) {
        return host.render(1).getDrawn();
    }

    public static List<String> texts(ExampleHost host) {
        return frame(host).stream().map(class_332.Drawn::text).toList();
    }

    public static class_332.Drawn find(ExampleHost host, String text) {
        for (class_332.Drawn drawn : frame(host)) {
            if (drawn.text().equals(text)) return drawn;
        }
        return fail("\"" + text + "\" not drawn in " + texts(host));
    }

    /** Clicks the middle of a drawn string, as a player would. */
    public static String click(ExampleHost host, String text) {
        class_332.Drawn drawn = find(host, text);
        return host.run("click " + (drawn.x() + drawn.width() / 2) + " " + (drawn.y() + 3));
    }

    public static int pixel(ExampleHost host, int x, int y) {
        return host.render(1).getImage().getRGB(x, y);
    }

    public static ReadingPosition saved(ExampleHost host, class_1268 hand) {
        return host.player.method_5998(hand).method_57824(ModDataComponents.READING_POSITION.get());
    }

    /** Serves assets from src/test/resources/testbible before the shipped ones, for this thread. */
    public static void useTestBible() {
        ClassLoader shipped = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new ClassLoader(shipped) {
            @Override
            public URL getResource(String name) {
                URL test = shipped.getResource("testbible/" + name);
                return test != null ? test : super.getResource(name);
            }
        });
    }
}
