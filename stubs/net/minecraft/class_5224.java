package net.minecraft;

/** Stand-in for the game's CharacterVisitor: sees each code point of a text with its style. */
@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
