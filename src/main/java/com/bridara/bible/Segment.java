package com.bridara.bible;

/** One styled run of verse text, decoded from a flag bitmask. */
public record Segment(String text, boolean red, boolean italic) {

    private static final int RED = 1;
    private static final int ITALIC = 2;

    /**
     * Bit 1 means red and bit 2 means italic; other bits are ignored. Flags 3 gives red italic
     * text, and 0 gives plain text.
     */
    public static Segment of(String text, int flags) {
        return new Segment(text, (flags & RED) != 0, (flags & ITALIC) != 0);
    }
}
