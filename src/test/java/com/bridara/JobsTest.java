/*
 * Drives the shipped Bible through the example host. Each test builds a new host with Harness.host
 * and opens a screen, either by a host command such as use or directly through BibleClientHooks.
 * It then reads back the drawn strings, pixels, or the position saved on a held stack. Host input
 * goes through ExampleHost.run as command strings (use, click, move, scroll, key, size, hold).
 * Several assertions index into the drawn-text list, so the order in which a screen draws its
 * strings is part of what is checked.
 */
package com.bridara;

import static com.bridara.Harness.MAIN;
import static com.bridara.Harness.OFF;
import static com.bridara.Harness.click;
import static com.bridara.Harness.find;
import static com.bridara.Harness.host;
import static com.bridara.Harness.pixel;
import static com.bridara.Harness.saved;
import static com.bridara.Harness.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;
import com.bridara.client.BibleLibrary;
import com.bridara.client.screen.BibleComingSoonScreen;
import com.bridara.client.screen.BibleContentsScreen;
import com.bridara.client.screen.BibleScreen;
import com.bridara.item.BibleItem;
import com.bridara.registry.ModDataComponents;
import com.bridara.registry.ModItems;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ExampleHost;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** One test for each job in JOBS.md, on the shipped Bible, started as the example host starts the mod. */
class JobsTest {
    /**
     * Chapter and verse are zero-based: chapter 1 is the second chapter, so this position is
     * labelled "Jonah 2".
     */
    private static final ReadingPosition JONAH_2 = new ReadingPosition("jonah", 1, 0);

    /**
     * Opens the reader for the main hand; the save-packet test shows that true names the main hand
     * and false the off hand.
     */
    private static ExampleHost reader(ReadingPosition position) {
        ExampleHost host = host();
        BibleClientHooks.openReader(position, true);
        return host;
    }

    /**
     * The chapter label is the fifth string drawn on a reader spread, after Contents, Gift,
     * Previous and Next.
     */
    private static String label(ExampleHost host) {
        return texts(host).get(4);
    }

    @Test
    void modStartRegistersInOrderAndAddsTheBibleToTools() {
        // The host's log must list the component type, the item and the save payload in this
        // order, and only then the Bible's entry in the tools group.
        assertEquals(List.of("registered data_component_type bridara:reading_position",
                "registered item bridara:holy_bible", "registered payload bridara:save_reading_position",
                "item group minecraft:tools_and_utilities: bridara:holy_bible"), Harness.LOADED);
        assertInstanceOf(BibleItem.class, ModItems.HOLY_BIBLE.get());
        // The Bible does not stack: each slot holds one.
        assertEquals(1, ModItems.HOLY_BIBLE.get().getMaxCount());
    }

    @Test
    void usingTheBibleOpensContentsOrTheSavedPositionOnTheClientOnly() {
        ExampleHost host = host();
        // Calling the item's use through a class_1937 built with false must open nothing; the
        // screen comes only from the host's own use command.
        ModItems.HOLY_BIBLE.get().method_7836(new class_1937(false), host.player, MAIN);
        assertNull(host.client.currentScreen);
        host.run("use main");
        assertInstanceOf(BibleContentsScreen.class, host.client.currentScreen);
        // With a saved position on the held stack, using the Bible skips the contents and opens
        // the reader at that chapter.
        host.player.method_5998(MAIN).method_57379(ModDataComponents.READING_POSITION.get(), JONAH_2);
        host.run("use main");
        assertInstanceOf(BibleScreen.class, host.client.currentScreen);
        assertEquals("Jonah 2", label(host));
    }

    @Test
    void tooltipShowsTheSavedReferenceInGray() {
        class_1799 stack = new class_1799(ModItems.HOLY_BIBLE.get());
        List<class_2561> tooltip = new ArrayList<>();
        // A Bible without a saved position adds no tooltip line.
        stack.method_7909().method_7851(stack, null, tooltip, null);
        assertEquals(List.of(), tooltip);
        stack.method_57379(ModDataComponents.READING_POSITION.get(), JONAH_2);
        stack.method_7909().method_7851(stack, null, tooltip, null);
        class_332 context = new class_332(1, 1, 1);
        context.method_51439(new class_327(), tooltip.get(0), 0, 0, 0xFFFFFFFF, false);
        // Width 40 is "Jonah" at 5 x 6, plus a space of 4, plus "2" at 6 in the host's font. The
        // line's own color, 0xFFAAAAAA, wins over the 0xFFFFFFFF passed to the draw call.
        assertEquals(new class_332.Drawn("Jonah 2", 0, 0, 40, 0xFFAAAAAA, false), context.getDrawn().get(0));
    }

    @Test
    void contentsListsBooksByTestamentWithHoverResumeAndEscape() {
        ExampleHost host = host();
        host.run("use");
        List<String> texts = texts(host);
        // Books follow index order, each under its testament heading.
        assertEquals(List.of("Contents", "OLD TESTAMENT", "Obadiah", "Jonah", "NEW TESTAMENT", "Philemon", "Jude"), texts);
        class_332.Drawn jonah = find(host, "Jonah");
        // x + 40 lies 10 past the end of "Jonah" (5 x 6 = 30), so this pixel changes only if
        // hovering lights the entry beyond its text.
        int beside = pixel(host, jonah.x() + 40, jonah.y() + 3);
        host.run("move " + (jonah.x() + 40) + " " + (jonah.y() + 3));
        assertNotEquals(beside, pixel(host, jonah.x() + 40, jonah.y() + 3));
        click(host, "Jonah");
        // Picking a book swaps the list for its chapter grid, here Jonah's four chapters.
        assertEquals(List.of("Back", "Jonah", "JONAH", "SELECT A CHAPTER", "1", "2", "3", "4"), texts(host));
        host.run("use");
        host.run("key 256");
        assertNull(host.client.currentScreen);

        // Opening the contents with a position adds a Resume entry whose hover text names the
        // saved chapter.
        BibleClientHooks.openContents(JONAH_2, true);
        class_332.Drawn resume = find(host, "Resume");
        host.run("move " + resume.x() + " " + resume.y());
        assertTrue(texts(host).contains("Jonah 2"));
        click(host, "Resume");
        assertInstanceOf(BibleScreen.class, host.client.currentScreen);
    }

    @Test
    void gridsPageStepBackAndAVerseIsSavedAndOpenedHighlighted() {
        ExampleHost host = host();
        // At 200 x 100 the verse grid holds verses 1 to 16 on its first page, so Jonah 1's
        // seventeenth verse goes alone to page two.
        host.run("size 200 100");
        host.run("use");
        click(host, "Jonah");
        click(host, "1");
        assertTrue(texts(host).containsAll(List.of("JONAH 1", "SELECT A VERSE", "16", "1 / 2")));
        assertTrue(!texts(host).contains("17"));
        // A negative wheel step moves to the next grid page.
        host.run("scroll 100 50 -1");
        assertEquals(List.of("17", "2 / 2"), texts(host).subList(4, 6));
        // Escape on the verse grid steps back to the chapter grid instead of closing, and Back
        // then steps back to the book list.
        host.run("key 256");
        assertEquals("SELECT A CHAPTER", texts(host).get(3));
        click(host, "Back");
        assertEquals("OLD TESTAMENT", texts(host).get(1));

        // At 427 x 240 verse 3 of Jonah 1 is picked from the grid.
        host.run("size 427 240");
        click(host, "Jonah");
        click(host, "1");
        click(host, "3");
        // Picking a verse saves it on the held Bible at once, as zero-based chapter 0 and verse 2,
        // and opens the reader.
        assertEquals(new ReadingPosition("jonah", 0, 2), saved(host, MAIN));
        assertInstanceOf(BibleScreen.class, host.client.currentScreen);
        // Moving the mouse to the corner keeps word hovering from coloring the pixel above "But",
        // so only the verse highlight is measured.
        host.run("move 0 0");
        class_332.Drawn verse3 = find(host, "But");
        int highlighted = pixel(host, verse3.x() + 1, verse3.y() - 1);
        // Turning one spread forward and back again must clear the highlight of the picked verse.
        host.run("key 262");
        host.run("key 263");
        assertNotEquals(highlighted, pixel(host, verse3.x() + 1, verse3.y() - 1));
    }

    @Test
    void readerDrawsTheBookPage() {
        ExampleHost host = reader(new ReadingPosition("jonah", 0, 0));
        List<String> texts = texts(host);
        // The top row draws first (Contents, Gift, Previous, Next), then the chapter label and the
        // book title.
        assertEquals(List.of("Contents", "Gift", "Previous", "Next", "Jonah 1", "THE BOOK OF", "J", "J", "O", "O"),
                texts.subList(0, 10));
        assertEquals(List.of("1", "1", "Now", "the", "word"), texts.subList(16, 21));
        assertTrue(texts.containsAll(List.of("CHAPTER 1", "2", "Arise,", "Placeholder page art")));
        // (213, 120) is the middle of the 427 x 240 frame and falls inside the art rectangle (39
        // to 387 across, 32 to 211 down), where the placeholder page art is drawn.
        assertEquals(0xFFF2E8D0, pixel(host, 213, 120));
        class_332.Drawn arise = find(host, "Arise,");
        int plain = pixel(host, arise.x() + 1, arise.y() - 1);
        // Hovering a word must change the pixel just above it, which otherwise stays plain.
        host.run("move " + (arise.x() + 2) + " " + (arise.y() + 3));
        assertNotEquals(plain, pixel(host, arise.x() + 1, arise.y() - 1));
    }

    @Test
    void readerPagesWithButtonsWheelAndKeysAcrossBooks() {
        ExampleHost host = reader(new ReadingPosition("obadiah", 0, 0));
        // On the first spread of the first book, Previous does nothing and is drawn in the same
        // 0xFFA0A0A0 as the not-implemented Gift button.
        click(host, "Previous");
        assertEquals("1", find(host, "1").text());
        assertEquals(0xFFA0A0A0, find(host, "Previous").color());
        List<String> lastSpread = List.of();
        // Clicks Next until the label leaves Obadiah, capped at 9 clicks so a stuck button ends
        // the loop; lastSpread keeps Obadiah's final spread.
        for (int i = 0; i < 9 && label(host).startsWith("Obadiah"); i++) {
            lastSpread = texts(host);
            click(host, "Next");
        }
        assertEquals("Jonah 1", label(host));
        assertTrue(texts(host).contains("THE BOOK OF"));
        // Paging back from Jonah's first spread must land on exactly that last Obadiah spread, not
        // on Obadiah's start.
        host.run("key 263");
        assertEquals(lastSpread, texts(host));
        host.run("scroll 200 100 -1");
        assertEquals("Jonah 1", label(host));
        // Keys 267 and 266 move away from the spread carrying the book title and back to it.
        host.run("key 267");
        assertEquals("3", find(host, "3").text());
        assertTrue(!texts(host).contains("THE BOOK OF"));
        host.run("key 266");
        assertTrue(texts(host).contains("THE BOOK OF"));

        // Two forward presses from Jonah 3 reach Jonah 4; resizing lays the pages out again but
        // must keep that chapter rather than reopen at the start position.
        BibleClientHooks.openReader(new ReadingPosition("jonah", 2, 0), true);
        host.run("key 262");
        host.run("key 262");
        host.run("size 300 200");
        assertEquals("Jonah 4", label(host));

        BibleClientHooks.openReader(new ReadingPosition("jude", 0, 0), true);
        List<String> end = List.of();
        // Scrolls forward until the drawn strings stop changing, at most 9 times, leaving the
        // reader on Jude's last spread, where Next is grayed.
        for (int i = 0; i < 9 && !end.equals(texts(host)); i++) {
            end = texts(host);
            host.run("scroll 200 100 -1");
        }
        assertEquals("Jude 1", label(host));
        assertEquals(0xFFA0A0A0, find(host, "Next").color());
    }

    @Test
    void contentsButtonOpensTheContentsAndGiftIsNotImplemented() {
        ExampleHost host = reader(JONAH_2);
        // Gift leaves the reader open; hovering it shows a note instead.
        click(host, "Gift");
        assertInstanceOf(BibleScreen.class, host.client.currentScreen);
        class_332.Drawn gift = find(host, "Gift");
        assertEquals(0xFFA0A0A0, gift.color());
        host.run("move " + gift.x() + " " + gift.y());
        assertTrue(texts(host).contains("Not implemented"));
        click(host, "Contents");
        assertInstanceOf(BibleContentsScreen.class, host.client.currentScreen);
        // Resume's hover text names the chapter the reader was opened on.
        class_332.Drawn resume = find(host, "Resume");
        host.run("move " + resume.x() + " " + resume.y());
        assertTrue(texts(host).contains("Jonah 2"));
    }

    @Test
    void escapeSavesTheShownPositionOnlyWhenItChanged() {
        // Closing without turning a page writes nothing, so the held stack still has no position.
        ExampleHost host = reader(new ReadingPosition("jonah", 0, 0));
        host.run("key 256");
        assertNull(host.client.currentScreen);
        assertNull(saved(host, MAIN));
        BibleClientHooks.openReader(new ReadingPosition("jonah", 0, 0), true);
        // Turns forward until the label leaves Jonah 1. The saved position is then chapter 1 with
        // verse 0, not a verse from the page.
        for (int i = 0; i < 9 && label(host).equals("Jonah 1"); i++) {
            host.run("key 262");
        }
        host.run("key 256");
        assertEquals(JONAH_2, saved(host, MAIN));

        // Through the contents and back, Escape still leaves the chapter shown on the Bible.
        BibleClientHooks.openReader(JONAH_2, true);
        for (int i = 0; i < 9 && label(host).equals("Jonah 2"); i++) {
            host.run("key 262");
        }
        // Resume returns to the chapter paged to, so Escape saves chapter index 2 rather than the
        // chapter index 1 the reader opened with.
        click(host, "Contents");
        click(host, "Resume");
        host.run("key 256");
        assertEquals(new ReadingPosition("jonah", 2, 0), saved(host, MAIN));
    }

    @Test
    void savePacketWritesOnlyOnABibleInTheNamedHand() {
        ExampleHost host = host();
        host.run("hold off bible");
        ReadingPosition position = new ReadingPosition("jude", 0, 4);
        // false writes to the off hand: the off-hand Bible gets the position and the main hand
        // stays without one.
        BibleClientHooks.save(position, false);
        assertEquals(position, saved(host, OFF));
        assertNull(saved(host, MAIN));
        host.run("hold main empty");
        // With the main hand emptied, a save naming it writes nothing.
        BibleClientHooks.save(position, true);
        assertNull(saved(host, MAIN));
        // With no client player, the save must return without throwing; passing this call is the
        // whole check.
        host.client.player = null;
        BibleClientHooks.save(position, false);
    }

    @Test
    void codecSavesBookChapterAndVerse() {
        // Chapter and verse are stored as given, zero-based, under the keys book, chapter and
        // verse.
        String saved = "{\"book\":\"jonah\",\"chapter\":1,\"verse\":3}";
        ReadingPosition position = new ReadingPosition("jonah", 1, 3);
        assertEquals(JsonParser.parseString(saved), ReadingPosition.CODEC.encode(position));
        assertEquals(position, ReadingPosition.CODEC.decode(JsonParser.parseString(saved)));
    }

    @Test
    void libraryLoadsOnceInIndexOrderWithFallbacks() {
        host();
        assertEquals(List.of("obadiah", "jonah", "philemon", "jude"),
                BibleLibrary.index().stream().map(meta -> meta.id()).toList());
        // Repeated calls return the same instances, so the index and each book are read once and
        // then reused.
        assertSame(BibleLibrary.index(), BibleLibrary.index());
        assertSame(BibleLibrary.book("jonah"), BibleLibrary.book("jonah"));
        assertEquals(4, BibleLibrary.book("jonah").chapterCount());
        assertEquals("philemon", BibleLibrary.nextBook("jonah"));
        assertEquals("obadiah", BibleLibrary.prevBook("jonah"));
        assertNull(BibleLibrary.nextBook("jude"));
        assertNull(BibleLibrary.prevBook("obadiah"));
        // An unknown id falls back to the first book's metadata, and nextBook follows that
        // fallback to Jonah. prevBook returns null for it, and book throws.
        assertEquals("obadiah", BibleLibrary.meta("genesis").id());
        assertEquals("jonah", BibleLibrary.nextBook("genesis"));
        assertNull(BibleLibrary.prevBook("genesis"));
        assertThrows(IllegalStateException.class, () -> BibleLibrary.book("genesis"));
    }

    @Test
    void comingSoonScreenShowsItsNoteAndBackOpensTheReader() {
        ExampleHost host = host();
        // A coming-soon screen carries the position to return to; Back reopens the reader there.
        BibleClientHooks.open(new BibleComingSoonScreen(class_2561.method_43470("Psalms"), JONAH_2, true));
        assertEquals(List.of("Back", "Psalms", "Coming soon", "This part of the Bible is not ready yet."), texts(host));
        click(host, "Back");
        assertEquals("Jonah 2", label(host));
    }
}
