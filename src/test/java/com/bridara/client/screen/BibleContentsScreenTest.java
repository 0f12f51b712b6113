/*
 * Runs the contents screen on the test Bible, which Harness.useTestBible serves ahead of the
 * shipped assets for the whole class.
 */
package com.bridara.client.screen;

import static com.bridara.Harness.click;
import static com.bridara.Harness.find;
import static com.bridara.Harness.host;
import static com.bridara.Harness.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridara.Harness;

import java.util.List;

import net.fabricmc.loader.ExampleHost;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The contents on the test Bible: 20 Old Testament books, two others, and Psalms' 150 chapters. */
class BibleContentsScreenTest {
	@BeforeAll
	static void testBible() {
		Harness.useTestBible();
	}

	private static ExampleHost contents() {
		ExampleHost host = host();
		host.run("use");
		return host;
	}

	@Test
	void onlyOldGoesLeftAndBothLeavesShareTheLargestScaleThatFits() {
		ExampleHost host = contents();
		BookFrame frame = new BookFrame();
		frame.layout(427, 240);
		// Genesis opens the left leaf, and Oldish, one of the two books outside the Old Testament,
		// opens the right one. Each starts at that leaf's text column from a BookFrame laid out at
		// 427 x 240.
		class_332.Drawn genesis = find(host, "Genesis");
		class_332.Drawn oldish = find(host, "Oldish");
		assertEquals(frame.leftTextX, genesis.x());
		assertEquals(frame.rightTextX, oldish.x());
		// 20 names need two columns at 0.85: Genesis to Nehemiah down the first, Esther to Jonah down the second.
		assertEquals(Math.round(42 * 0.85F), genesis.width());
		// Widths 42 and 36 are 7 and 6 letters at 6 each; scaled by the shared 0.85 they become 36
		// and 31.
		assertEquals(Math.round(36 * 0.85F), oldish.width());
		// Esther heads the second column, level with Genesis and to its right.
		assertEquals(genesis.y(), find(host, "Esther").y());
		assertTrue(find(host, "Esther").x() > genesis.x());
	}

	@Test
	void gridPagesScrollWithinTheirRange() {
		ExampleHost host = contents();
		// The book list fits on one page, so scrolling forward changes nothing.
		host.run("scroll 100 100 -1");
		assertEquals("OLD TESTAMENT", texts(host).get(1));
		click(host, "Psalms");
		// Psalms' 150 chapters take two pages, 1 to 100 and 101 to 150.
		assertTrue(texts(host).containsAll(List.of("100", "1 / 2")));
		// The second forward scroll stops at the last page instead of running past it; a positive
		// step goes back.
		host.run("scroll 100 100 -1");
		host.run("scroll 100 100 -1");
		assertTrue(texts(host).containsAll(List.of("101", "150", "2 / 2")));
		assertFalse(texts(host).contains("100"));
		host.run("scroll 100 100 1");
		assertTrue(texts(host).contains("1 / 2"));
	}

	@Test
	void onlyALeftClickOnAnEntryPicksIt() {
		ExampleHost host = contents();
		class_332.Drawn psalms = find(host, "Psalms");
		// A click that passes 1 as its button leaves the list shown; only the default click picks
		// Psalms.
		assertEquals("screen: BibleContentsScreen \"Contents\"",
				host.run("click " + psalms.x() + " " + (psalms.y() + 3) + " 1"));
		// A click at (213, 10) picks nothing either.
		assertEquals("screen: BibleContentsScreen \"Contents\"", host.run("click 213 10"));
		assertEquals("OLD TESTAMENT", texts(host).get(1));
		click(host, "Psalms");
		assertEquals("PSALMS", texts(host).get(2));
	}
}
