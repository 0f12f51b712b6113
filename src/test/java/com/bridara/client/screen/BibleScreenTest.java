/*
 * Pages through the test Bible's Jonah at 427 x 240 by reading which page numbers are drawn. It
 * checks where chapters are placed, where the reader opens for a position, when closing saves, and
 * the red-letter book's word styles.
 */
package com.bridara.client.screen;

import static com.bridara.Harness.MAIN;
import static com.bridara.Harness.find;
import static com.bridara.Harness.frame;
import static com.bridara.Harness.host;
import static com.bridara.Harness.saved;
import static com.bridara.Harness.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bridara.Harness;
import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ExampleHost;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The reader's pages on Jonah at 427 x 240, and the test Bible's red-letter book. */
class BibleScreenTest {
	@BeforeAll
	static void testBible() {
		Harness.useTestBible();
	}

	private static ExampleHost reader(String book, int chapter, int verse) {
		ExampleHost host = host();
		BibleClientHooks.openReader(new ReadingPosition(book, chapter, verse), true);
		return host;
	}

	/** The page numbers drawn on the current spread. */
	private static List<String> pageNumbers(ExampleHost host) {
		// A new BookFrame laid out at the same size gives the row that page numbers sit on; any
		// other string drawn on that row would be counted too.
		BookFrame frame = new BookFrame();
		frame.layout(427, 240);
		return frame(host).stream().filter(drawn -> drawn.y() == frame.pageNumberY).map(class_332.Drawn::text).toList();
	}

	@Test
	void chaptersStartOnLeftPagesAfterAnEmptyPaddingPage() {
		ExampleHost host = reader("jonah", 0, 0);
		List<List<String>> spreads = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			spreads.add(pageNumbers(host));
			host.run("key 262");
		}
		// Spreads [9] and [13] show a chapter ending on a left page. Its right page, 10 or 14, is
		// left blank and unnumbered, so the next chapter starts on left page 11 or 15.
		assertEquals(List.of(List.of("1", "2"), List.of("3", "4"), List.of("5", "6"), List.of("7", "8"), List.of("9"),
				List.of("11", "12"), List.of("13"), List.of("15", "16"), List.of("17", "18")), spreads);
		// The turn after the ninth spread leaves Jonah's last pages, 17 and 18, for the next book.
		assertEquals("Red Letter 1", texts(host).get(4));
	}

	@Test
	void opensOnTheSpreadOfTheVerseOrFallsBackToTheChapter() {
		// Verse index 16 lies on pages 5 and 6. Verse index 40 is past the end of chapter index 1,
		// so the reader opens at that chapter's start, pages 7 and 8. Chapter index 9 is past the
		// book's end and opens on 15 and 16, where the last chapter starts.
		assertEquals(List.of("5", "6"), pageNumbers(reader("jonah", 0, 16)));
		assertEquals(List.of("7", "8"), pageNumbers(reader("jonah", 1, 40)));
		assertEquals(List.of("15", "16"), pageNumbers(reader("jonah", 9, 0)));
	}

	@Test
	void closingSavesOnlyWhenTheChapterShownChanged() {
		ExampleHost host = reader("jonah", 0, 5);
		// One turn from verse index 5 stays in chapter 1, so closing writes nothing.
		host.run("key 262");
		host.run("key 256");
		assertNull(saved(host, MAIN));
		BibleClientHooks.openReader(new ReadingPosition("jonah", 0, 5), true);
		// Three presses of 267 reach chapter index 1, and Escape saves it with verse 0.
		host.run("key 267");
		host.run("key 267");
		host.run("key 267");
		host.run("key 256");
		assertEquals(new ReadingPosition("jonah", 1, 0), saved(host, MAIN));
	}

	@Test
	void redLetterAndItalicWordsAndATitleThatIsOnlyTheName() {
		ExampleHost host = reader("redletter", 0, 0);
		// This book's title is only its name, without the "THE BOOK OF" line.
		assertFalse(texts(host).contains("THE BOOK OF"));
		// Words flagged red draw in 0xFF9E1218 and the others in 0xFF241A11; italic follows the
		// second flag bit independently of color.
		assertEquals(List.of(0xFF241A11, 0xFF9E1218, 0xFF241A11, 0xFF9E1218),
				List.of("Plain", "spoken", "added", "both").stream().map(word -> find(host, word).color()).toList());
		assertEquals(List.of(false, false, true, true),
				List.of("Plain", "spoken", "added", "both").stream().map(word -> find(host, word).italic()).toList());
	}
}
