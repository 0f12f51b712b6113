package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's TextRenderer: fixed widths (6 a character, 4 a space), 9 high, wrapping by words. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            width += text.codePointAt(i) == ' ' ? 4 : 6;
        }
        return width;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** Lines of whole words no wider than width; a word wider than that stands alone on its line. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line != null && method_1727(line + " " + word) <= width) {
                line = line + " " + word;
                continue;
            }
            if (line != null) {
                lines.add(ordered(line, text.method_10866()));
            }
            line = word;
        }
        if (line != null) {
            lines.add(ordered(line, text.method_10866()));
        }
        return lines;
    }

    private static class_5481 ordered(String line, class_2583 style) {
        return visitor -> {
            for (int i = 0; i < line.length(); i = line.offsetByCodePoints(i, 1)) {
                if (!visitor.accept(i, style, line.codePointAt(i))) {
                    return false;
                }
            }
            return true;
        };
    }
}
