package net.minecraft;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stand-in for the game's ResourceManager: reads assets/NAMESPACE/PATH from the classpath. */
public class class_3300 {
    public InputStream open(class_2960 id) throws IOException {
        // Reads through the thread's context class loader, not the game's resource packs.
        InputStream in = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("assets/" + id.namespace() + "/" + id.path());
        if (in == null) {
            throw new FileNotFoundException(id.toString());
        }
        return in;
    }

    /** From ResourceFactory. */
    public BufferedReader openAsReader(class_2960 id) throws IOException {
        return new BufferedReader(new InputStreamReader(open(id), StandardCharsets.UTF_8));
    }
}
