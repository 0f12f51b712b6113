/*
 * Checks the data rules directly, with no host: how Segment flags map to red and italic, book
 * display names, testaments, and the saved-position codec.
 */
package com.bridara.bible;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules of the Bible's data: flags, names, testaments and the saved position. */
class BibleDataTest {
    @Test
    void segmentFlagsAreBitOneRedAndBitTwoItalic() {
        // Flags 4 gives a plain segment, so only the two low bits are read: 1 is red, 2 is italic,
        // 3 is both.
        assertEquals(List.of(new Segment("a", false, false), new Segment("a", true, false),
                new Segment("a", false, true), new Segment("a", true, true), new Segment("a", false, false)),
                List.of(0, 1, 2, 3, 4).stream().map(flags -> Segment.of("a", flags)).toList());
    }

    @Test
    void bookNamesAndReferences() {
        // A known id gets a spaced, capitalized name; an unknown id comes back unchanged, and null
        // stays null.
        assertEquals("1 Samuel", BibleBooks.displayName("1samuel"));
        assertEquals("foo", BibleBooks.displayName("foo"));
        assertNull(BibleBooks.displayName(null));
        assertTrue(BibleBooks.isKnown("revelation"));
        // isKnown is case-sensitive, so "Genesis" is not an id.
        assertFalse(BibleBooks.isKnown("Genesis"));
        // The reference shows the zero-based chapter plus one and leaves out the verse.
        assertEquals("Genesis 1", new ReadingPosition("genesis", 0, 5).displayReference());
    }

    @Test
    void onlyOldIsTheOldTestament() {
        assertEquals(List.of(true, false), List.of("old", "Old").stream()
                .map(testament -> new BookMeta("x", "X", "X", testament, 1).isOldTestament()).toList());
        assertFalse(new BookMeta("x", "X", "X", null, 1).isOldTestament());
    }

    @Test
    void aSavedPositionWithoutAVerseDoesNotDecode() {
        // Every field is required: a missing verse key throws rather than taking a default.
        assertThrows(IllegalArgumentException.class, () -> ReadingPosition.CODEC
                .decode(JsonParser.parseString("{\"book\":\"jonah\",\"chapter\":1}")));
    }
}
