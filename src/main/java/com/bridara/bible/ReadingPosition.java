/*
 * Records which book, chapter and verse a Bible item is open at, with one codec for saved data and
 * one for network packets carrying the same three fields.
 */
package com.bridara.bible;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The book/chapter/verse a Bible item points at, with its persistent and network codecs. */
public record ReadingPosition(String bookId, int chapter, int verse) {

    /**
     * The saved form uses the keys "book", "chapter" and "verse", and all three are required, so
     * renaming a key stops earlier saved positions from decoding.
     */
    public static final Codec<ReadingPosition> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("book").forGetter(ReadingPosition::bookId),
            Codec.INT.fieldOf("chapter").forGetter(ReadingPosition::chapter),
            Codec.INT.fieldOf("verse").forGetter(ReadingPosition::verse)
    ).apply(inst, ReadingPosition::new));

    /**
     * Writes and reads bookId, chapter and verse in that order, and builds the record through its
     * constructor on decode.
     */
    public static final class_9139<class_9129, ReadingPosition> STREAM_CODEC =
            class_9139.method_56436(class_9135.field_48554, ReadingPosition::bookId, class_9135.field_48550, ReadingPosition::chapter, class_9135.field_48550, ReadingPosition::verse, ReadingPosition::new);

    /** "Genesis 1": book display name + 1-based chapter. */
    public String displayReference() {
        // Chapter is stored from zero, so chapter 0 of "genesis" reads "Genesis 1"; the verse is
        // left out.
        return BibleBooks.displayName(bookId) + " " + (chapter + 1);
    }
}
