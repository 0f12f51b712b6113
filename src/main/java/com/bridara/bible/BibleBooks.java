/*
 * Maps each book id, a lowercase key with no spaces, to the name shown to players, filling a fixed
 * table once when the class loads. displayName and isKnown both read that table: the first falls
 * back to the raw id, so an unknown id still prints something, while the second lets callers tell
 * whether that fallback happened.
 */
package com.bridara.bible;

import java.util.LinkedHashMap;
import java.util.Map;

/** The 66 book ids and their display names. */
public final class BibleBooks {

    /**
     * Insertion order is kept, so the entries stay in canonical order from Genesis to Revelation.
     * Lookups are case-sensitive, so "Genesis" is not a key even though "genesis" is.
     */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("genesis", "Genesis");
        NAMES.put("exodus", "Exodus");
        NAMES.put("leviticus", "Leviticus");
        NAMES.put("numbers", "Numbers");
        NAMES.put("deuteronomy", "Deuteronomy");
        NAMES.put("joshua", "Joshua");
        NAMES.put("judges", "Judges");
        NAMES.put("ruth", "Ruth");
        // Numbered books put the digit first with no space in the id, while the display name has a
        // space: "1samuel" shows as "1 Samuel".
        NAMES.put("1samuel", "1 Samuel");
        NAMES.put("2samuel", "2 Samuel");
        NAMES.put("1kings", "1 Kings");
        NAMES.put("2kings", "2 Kings");
        NAMES.put("1chronicles", "1 Chronicles");
        NAMES.put("2chronicles", "2 Chronicles");
        NAMES.put("ezra", "Ezra");
        NAMES.put("nehemiah", "Nehemiah");
        NAMES.put("esther", "Esther");
        NAMES.put("job", "Job");
        NAMES.put("psalms", "Psalms");
        NAMES.put("proverbs", "Proverbs");
        NAMES.put("ecclesiastes", "Ecclesiastes");
        // Multi-word names drop their spaces in the id, so "songofsolomon" maps to "Song of
        // Solomon".
        NAMES.put("songofsolomon", "Song of Solomon");
        NAMES.put("isaiah", "Isaiah");
        NAMES.put("jeremiah", "Jeremiah");
        NAMES.put("lamentations", "Lamentations");
        NAMES.put("ezekiel", "Ezekiel");
        NAMES.put("daniel", "Daniel");
        NAMES.put("hosea", "Hosea");
        NAMES.put("joel", "Joel");
        NAMES.put("amos", "Amos");
        NAMES.put("obadiah", "Obadiah");
        NAMES.put("jonah", "Jonah");
        NAMES.put("micah", "Micah");
        NAMES.put("nahum", "Nahum");
        NAMES.put("habakkuk", "Habakkuk");
        NAMES.put("zephaniah", "Zephaniah");
        NAMES.put("haggai", "Haggai");
        NAMES.put("zechariah", "Zechariah");
        NAMES.put("malachi", "Malachi");
        NAMES.put("matthew", "Matthew");
        NAMES.put("mark", "Mark");
        NAMES.put("luke", "Luke");
        NAMES.put("john", "John");
        NAMES.put("acts", "Acts");
        NAMES.put("romans", "Romans");
        NAMES.put("1corinthians", "1 Corinthians");
        NAMES.put("2corinthians", "2 Corinthians");
        NAMES.put("galatians", "Galatians");
        NAMES.put("ephesians", "Ephesians");
        NAMES.put("philippians", "Philippians");
        NAMES.put("colossians", "Colossians");
        NAMES.put("1thessalonians", "1 Thessalonians");
        NAMES.put("2thessalonians", "2 Thessalonians");
        NAMES.put("1timothy", "1 Timothy");
        NAMES.put("2timothy", "2 Timothy");
        NAMES.put("titus", "Titus");
        NAMES.put("philemon", "Philemon");
        NAMES.put("hebrews", "Hebrews");
        NAMES.put("james", "James");
        NAMES.put("1peter", "1 Peter");
        NAMES.put("2peter", "2 Peter");
        NAMES.put("1john", "1 John");
        NAMES.put("2john", "2 John");
        NAMES.put("3john", "3 John");
        NAMES.put("jude", "Jude");
        NAMES.put("revelation", "Revelation");
    }

    private BibleBooks() {}

    /**
     * Returns the id itself when it is not in the table, so displayName("tobit") gives "tobit",
     * and a null id gives null rather than throwing.
     */
    public static String displayName(String bookId) {
        return NAMES.getOrDefault(bookId, bookId);
    }

    /**
     * True only for the exact ids in the table; use this to tell a real name from the raw-id
     * fallback of displayName.
     */
    public static boolean isKnown(String bookId) {
        return NAMES.containsKey(bookId);
    }
}
