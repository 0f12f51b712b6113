/*
 * Holds one fully parsed book whose chapters nest as chapter, then verse, then styled segments,
 * and both accessors take zero-based chapter indices.
 */
package com.bridara.bible;

import java.util.List;

/** A whole Bible book, fully loaded. */
public record Book(String id, String name, String title, String testament,
                   List<List<List<Segment>>> chapters) {

    public int chapterCount() {
        return chapters.size();
    }

    public List<List<Segment>> verses(int chapterIndex) {
        return chapters.get(chapterIndex);
    }
}
