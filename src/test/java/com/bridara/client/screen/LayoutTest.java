/*
 * Builds BibleTextLayout directly on hand-made books and checks the lines it produces: where words
 * wrap, each line's indent and unit x ranges, verse markers, and the start lines kept per chapter
 * and per verse. It then checks BookFrame's sizes at two screen sizes.
 */
package com.bridara.client.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bridara.bible.Book;
import com.bridara.bible.Segment;

import java.util.List;

import net.minecraft.class_327;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** BibleTextLayout's wrapping, indents and verse markers, and BookFrame's geometry; 6 a character, 4 a space. */
class LayoutTest {
	private static List<Segment> verse(String text) {
		return List.of(Segment.of(text, 0));
	}

	/** Column 60, markers at scale 1 with gap 1, chapter numbers at scale 2 with gap 4 over 1 line, indent 5. */
	private static BibleTextLayout layout(List<List<List<Segment>>> chapters) {
		return new BibleTextLayout(new class_327(), new Book("test", "Test", "Test", "old", chapters), 60, 1.0F, 1,
				2.0F, 4, 1, 5);
	}

	private static List<String> words(BibleTextLayout.Line line) {
		return line.units.stream().map(unit -> unit.word().getString()).toList();
	}

	@Test
	void wrapsWordsIndentsAndAlwaysTakesAWord() {
		BibleTextLayout layout = layout(List.of(List.of(verse("aaaa bbbb cccc"), verse("dddddddddddddd ee"))));
		// The chapter number "1" takes 6 * 2 + 4 = 16 on the first line: 60 - 16 leaves room for one word.
		assertEquals(List.of("aaaa"), words(layout.lines.get(0)));
		assertEquals(16, layout.lines.get(0).indent);
		assertEquals(List.of("bbbb", "cccc"), words(layout.lines.get(1)));
		assertEquals(0, layout.lines.get(1).indent);
		// With no indent, "bbbb" spans 0 to 24, and "cccc" starts after a 4-wide space at 28 and
		// ends at 52, inside the 60 column.
		assertArrayEquals(new int[] {0, 28}, layout.lines.get(1).unitX);
		assertArrayEquals(new int[] {24, 52}, layout.lines.get(1).unitEndX);
		// Verse 2's marker "2" adds 6 + 1; its first line takes the paragraph indent and its long word alone.
		BibleTextLayout.Line second = layout.lines.get(2);
		assertEquals(List.of("dddddddddddddd"), words(second));
		assertEquals("2", second.units.get(0).sup());
		assertEquals(5, second.indent);
		// The end is the paragraph indent 5, plus 84 for 14 letters at 6, plus the marker's 7. The
		// word overflows the column yet is placed, because a line always takes its first word.
		assertEquals(5 + 84 + 7, second.unitEndX[0]);
		// The overflowing verse's second word "ee" goes to a fourth line with no marker.
		assertNull(layout.lines.get(3).units.get(0).sup());
		assertEquals(4, layout.lines.size());
	}

	@Test
	void versesWithoutWordsAreMarkedAndChaptersIndexed() {
		BibleTextLayout layout = layout(List.of(
				List.of(verse("one"), verse("  "), verse(" three  be ")),
				List.of(verse("five"))));
		// A verse of only spaces yields no line and is marked -1; verse 3's surrounding spaces are
		// dropped and it splits into two words.
		assertArrayEquals(new int[] {0, -1, 1}, layout.verseStartLine[0]);
		assertEquals(List.of("three", "be"), words(layout.lines.get(1)));
		assertEquals("3", layout.lines.get(1).units.get(0).sup());
		// chapterEndLine is the next chapter's first line, or the line count for the last chapter.
		assertArrayEquals(new int[] {0, 2}, layout.chapterStartLine);
		assertEquals(2, layout.chapterEndLine(0));
		assertEquals(3, layout.chapterEndLine(1));
		assertEquals(16, layout.lines.get(2).indent);
	}

	@Test
	void segmentFlagsBecomeRedUnitsAndItalicWords() {
		BibleTextLayout layout = layout(List.of(List.of(List.of(Segment.of("said", 1), Segment.of("it", 2)))));
		List<BibleTextLayout.Unit> units = layout.lines.get(0).units;
		// Flag 1 sets the unit's red field; flag 2 travels as italic style on the word itself and
		// shows only once drawn.
		assertEquals(List.of(true, false), units.stream().map(BibleTextLayout.Unit::red).toList());
		class_332 context = new class_332(1, 1, 1);
		units.forEach(unit -> context.method_51439(new class_327(), unit.word(), 0, 0, 0, false));
		assertEquals(List.of(false, true), context.getDrawn().stream().map(class_332.Drawn::italic).toList());
	}

	@Test
	void bookFrameFitsTheArtBetweenNavAndFooter() {
		BookFrame frame = new BookFrame();
		frame.layout(427, 240);
		// At 427 x 240 the art is 348 x 179 and centered: (427 - 348) / 2 rounds down to 39.
		assertEquals(List.of(348, 179, 74, 39, 32, 3), List.of(frame.artWidth, frame.artHeight, frame.navButtonW,
				frame.artLeft, frame.artTop, frame.navY));
		assertEquals(frame.artTop + frame.artHeight + BookFrame.FOOTER_GAP, frame.footerY);
		assertEquals(213, frame.centerX());
		frame.layout(100, 50);
		// At 100 x 50 the art keeps about the same 1.94 proportion at 175 x 90, though that is
		// wider than the screen, and the nav row sits at 0.
		assertEquals(List.of(175, 90, 0), List.of(frame.artWidth, frame.artHeight, frame.navY));
	}
}
