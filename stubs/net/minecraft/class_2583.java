package net.minecraft;

/** Stand-in for the game's Style: a text colour (null keeps the colour it is drawn with) and italics. */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, false);

    final Integer color;
    final boolean italic;

    private class_2583(Integer color, boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, Boolean.TRUE.equals(italic));
    }

    class_2583 withColor(int color) {
        return new class_2583(color, italic);
    }
}
