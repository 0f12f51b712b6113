package net.minecraft;

/** Stand-in for the game's MinecraftClient: the GUI size, the current screen, the player, resources and text renderer. */
public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    private final class_3300 resourceManager = new class_3300();
    public class_437 currentScreen;
    public class_1657 player;
    private int scaledWidth;
    private int scaledHeight;

    public class_310(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /** The old screen is told it is removed, and the new one is laid out for the GUI size; null closes it. */
    public void method_1507(class_437 screen) {
        if (currentScreen != null) {
            currentScreen.method_25432();
        }
        currentScreen = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    /** A new window size: the current screen is laid out again. */
    public void resize(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        if (currentScreen != null) {
            currentScreen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
