/*
 * Breaks every chapter of a book into lines one column wide by turning each verse's segments into
 * word units and packing them greedily. The constructor fills verseStartLine with -1, then lays
 * out the chapters in order into the one shared lines list. Along the way it records where each
 * chapter and verse starts, so chapterStartLine, verseStartLine and chapterEndLine all index that
 * list. Each finished line gets pixel positions for its units from its indent and the space width.
 */
package com.bridara.client.screen;

import com.bridara.bible.Book;
import com.bridara.bible.Segment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;

/** Word-wrapped layout of a whole book into lines of one column width. */
final class BibleTextLayout {
	/**
	 * A word with its optional verse marker; red-letter words are flagged here rather than coloured.
	 */
	record Unit(String sup, class_2561 word, int width, boolean red, int chapter, int verse) {
	}

	/**
	 * unitX and unitEndX run parallel to units and are filled by position() once the line is full.
	 */
	static final class Line {
		final List<Unit> units = new ArrayList<>();
		int[] unitX = new int[0];
		int[] unitEndX = new int[0];
		int indent;
	}

	final List<Line> lines = new ArrayList<>();
	/** First line each verse starts on, per chapter; -1 for a verse with no words. */
	final int[][] verseStartLine;
	/** Line offset where each chapter begins. */
	final int[] chapterStartLine;

	private final class_327 font;
	private final float supScale;
	private final int supGap;
	private final float capScale;
	private final int capGap;
	private final int capLines;
	private final int paragraphIndent;

	BibleTextLayout(class_327 font, Book book, int columnWidth, float supScale, int supGap, float capScale, int capGap,
			int capLines, int paragraphIndent) {
		this.font = font;
		this.supScale = supScale;
		this.supGap = supGap;
		this.capScale = capScale;
		this.capGap = capGap;
		this.capLines = capLines;
		this.paragraphIndent = paragraphIndent;

		int chapterCount = book.chapterCount();
		this.chapterStartLine = new int[chapterCount];
		this.verseStartLine = new int[chapterCount][];
		// Pre-filled with -1 so that a verse that yields no words keeps -1.
		for (int c = 0; c < chapterCount; c++) {
			int[] starts = new int[book.verses(c).size()];
			Arrays.fill(starts, -1);
			verseStartLine[c] = starts;
		}
		for (int c = 0; c < chapterCount; c++) {
			layoutChapter(c, book.verses(c), columnWidth);
		}
	}

	private void layoutChapter(int chapter, List<List<Segment>> verses, int columnWidth) {
		chapterStartLine[chapter] = lines.size();
		// Room kept for the scaled chapter number; for example, a text width of 12 at capScale 2
		// gives 24 plus capGap.
		int capWidth = (int) Math.ceil(font.method_1727(String.valueOf(chapter + 1)) * capScale) + capGap;
		int spaceW = font.method_1727(" ");
		int linesInChapter = 0;

		for (int verse = 0; verse < verses.size(); verse++) {
			List<Unit> units = buildUnits(chapter, verse, verses.get(verse));
			int index = 0;
			boolean firstLineOfVerse = true;
			while (index < units.size()) {
				int lineIndex = lines.size();
				Line line = new Line();
				// The first capLines lines of a chapter are indented past the chapter number, even
				// partway through a verse; after that, only a verse's first line gets the
				// paragraph indent.
				line.indent = linesInChapter < capLines ? capWidth : firstLineOfVerse ? paragraphIndent : 0;
				int available = columnWidth - line.indent;
				int used = 0;
				while (index < units.size()) {
					Unit unit = units.get(index);
					// A space is counted only before words after the first.
					int advance = (line.units.isEmpty() ? 0 : spaceW) + unitWidth(unit);
					// A line always takes at least one word, even if it overflows the column.
					if (!line.units.isEmpty() && used + advance > available) {
						break;
					}
					// Set only once, to the line holding the verse's first word.
					if (verseStartLine[chapter][verse] < 0) {
						verseStartLine[chapter][verse] = lineIndex;
					}
					line.units.add(unit);
					used += advance;
					index++;
				}
				position(line, spaceW);
				lines.add(line);
				linesInChapter++;
				firstLineOfVerse = false;
			}
		}
	}

	private List<Unit> buildUnits(int chapter, int verse, List<Segment> segments) {
		List<Unit> units = new ArrayList<>();
		// Verse 0 gets no marker; the marker goes on the first non-empty word only, and pendingSup
		// is cleared after that.
		String pendingSup = verse == 0 ? null : String.valueOf(verse + 1);
		for (Segment segment : segments) {
			// Splitting on single spaces leaves empty strings where spaces repeat or lead, and
			// these are skipped.
			for (String word : segment.text().split(" ")) {
				if (word.isEmpty()) {
					continue;
				}
				class_2561 styled = segment.italic()
						? class_2561.method_43470(word).method_27694(s -> s.method_10978(true))
						: class_2561.method_43470(word);
				// The width is measured on the styled text so that italic words are measured with
				// their style.
				units.add(new Unit(pendingSup, styled, font.method_27525(styled), segment.red(), chapter, verse));
				pendingSup = null;
			}
		}
		return units;
	}

	private void position(Line line, int spaceW) {
		int count = line.units.size();
		line.unitX = new int[count];
		line.unitEndX = new int[count];
		int x = line.indent;
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				x += spaceW;
			}
			line.unitX[i] = x;
			x += unitWidth(line.units.get(i));
			line.unitEndX[i] = x;
		}
	}

	/** A unit's width including its small verse marker. */
	int unitWidth(Unit unit) {
		int width = unit.width();
		if (unit.sup() != null) {
			width += supWidth(unit.sup());
		}
		return width;
	}

	int supWidth(String sup) {
		// Rounded up, and the gap is added so the marker does not touch its word.
		return (int) Math.ceil(font.method_1727(sup) * supScale) + supGap;
	}

	/** Exclusive end line of a chapter. */
	int chapterEndLine(int chapter) {
		// The last chapter ends at the end of the lines list.
		return chapter + 1 < chapterStartLine.length ? chapterStartLine[chapter + 1] : lines.size();
	}
}
