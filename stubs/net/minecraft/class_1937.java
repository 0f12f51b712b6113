package net.minecraft;

/** Stand-in for the game's World: it says whether it is the client's world or the server's. */
public class class_1937 {
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }
}
