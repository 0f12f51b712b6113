package net.minecraft;

/** Stand-in for the game's Formatting: the one colour code that the mod uses. */
public enum class_124 {
    field_1080(0xAAAAAA);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
