/*
 * Shows one book as a two-page spread reader. It loads the book's text and metadata, lays the text
 * out at the column width scaled up by BODY_SCALE, cuts the laid-out lines into pages and pairs
 * the pages into spreads. It then draws the current spread with title or chapter heads, drop caps,
 * verse superscripts and highlighted verses. Buttons, the scroll wheel and keys move one spread at
 * a time, crossing into the neighbouring book through BibleLibrary, which reloads everything in
 * loadBook. On closing, or when leaving for the contents, the position is saved if it differs from
 * the one the screen opened with.
 */
package com.bridara.client.screen;

import com.bridara.bible.Book;
import com.bridara.bible.BookMeta;
import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;
import com.bridara.client.BibleLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

/**
 * Drawing code mixes two spaces: headings and frame parts use screen pixels, while page text uses
 * layout units multiplied by BODY_SCALE, so hit testing in unitAt must convert back the same way.
 */
public class BibleScreen extends class_437 {
    // Line height in unscaled font pixels; the body text is drawn at BODY_SCALE.
    private static final int LINE_H = 12;
    /**
     * Scales applied to the font when drawing body text, chapter heads and page numbers.
     */
    private static final float BODY_SCALE = 0.68f, HEAD_SCALE = 0.62f, PAGE_NUMBER_SCALE = 0.62f;
    private static final float SUP_SCALE = 0.68f;
    /**
     * These superscript and drop-cap values are passed into BibleTextLayout, so changing them
     * moves line positions and therefore every page break.
     */
    private static final int SUP_GAP = 2;
    private static final float CAP_SCALE = 2.8f;
    private static final int CAP_GAP = 4, CAP_LINES = 2, PARAGRAPH_INDENT = 7;
    /**
     * TITLE_TOP_Y is a fraction of the frame height: with a height of 200 the title block starts
     * round(19.6) = 20 pixels below the frame top.
     */
    private static final float TITLE_TOP_Y = 0.098f, TITLE_SUBTITLE_SCALE = 0.80f, TITLE_NAME_SCALE = 2.7f;
    private static final int SUBTITLE_MAX_LINES = 2;
    /**
     * NAME_MAX is the share of the column width the book name may fill; tracking is the extra
     * space added between characters.
     */
    private static final float TITLE_NAME_TRACKING = 2.5f, TITLE_SUBTITLE_TRACKING = 0f, NAME_MAX = 0.88f;
    // Internal title spacing, in screen pixels.
    private static final int SUB_GAP = 5, GAP_PRE_RULE = 6, GAP_POST_RULE = 6, GAP_BODY = 7;
    /**
     * ORN_HALF is the diamond's half height, so a rule's diamond spans 2 * 4 + 1 = 9 rows.
     */
    private static final int ORN_HALF = 4, ORN_GAP = 7,
            RULE_THICKNESS = 2;
    private static final float FOOTER_NOTE_SCALE = 0.75f;
    private static final int FOOTER_NOTE_PADDING = 16;

    // Text and ornament colours (ARGB).
    private static final int LABEL = 0xFFF1ECE2, FOOTER_NOTE = 0xFFCFC6B4, INK = 0xFF241A11, RED = 0xFF9E1218, NUM = 0xFF6B5636, CAP = 0xFF3A2C1C, PAGE_NUM = 0xFF6B5C48, HEAD = 0xFF4A3A26,
            RULE = 0xC04A3A26;
    /**
     * Each alpha becomes the top byte of an ARGB colour in drawVerseOutline, so 48 gives 0x30 over
     * the RGB value.
     */
    private static final int HOVER_RGB = 0x3B2A16, HOVER_ALPHA = 48, TARGET_RGB = 0xD8A23A, TARGET_ALPHA = 58;
    /**
     * A page turn lasts 150 ms and starts the leaves up to 11 pixels off their rest position.
     */
    private static final long TURN_MS = 150;
    private static final float TURN_SLIDE = 11f;

    /**
     * A half-open range [startLine, endLine) into the layout's lines; a page where start equals
     * end is a blank filler or an empty chapter and is never drawn.
     */
    private record ReaderPage(int chapter, int startLine, int endLine, boolean opening) {
        boolean isEmpty() {
            return this.startLine >= this.endLine;
        }
    }

    /**
     * Passed on to BibleClientHooks when saving and when opening the contents.
     */
    private final boolean mainHand;
    /**
     * The position this screen opened with; compared against the current one to decide whether to
     * save and whether to keep a verse.
     */
    private final ReadingPosition openedAt;
    private String bookId;
    /**
     * The pending values are read only on the first init; a target of -1 means no verse is
     * highlighted.
     */
    private int pendingChapter, pendingVerse, targetChapter = -1, targetVerse = -1;
    private boolean initialized;

    private BookMeta bookMeta;
    private Book book;
    private BibleTextLayout layout;
    private List<ReaderPage> pages = List.of();
    /**
     * Index of each chapter's first page; composePages makes it even, so halving it gives a
     * spread.
     */
    private int[] chapterStartPage = new int[0];
    /**
     * currentSpread indexes pairs of pages: spread n shows pages 2n and 2n + 1.
     */
    private int totalPages = 1, spreadCount = 1, currentSpread;

    private final BookFrame frame = new BookFrame();
    private int linesPerPage = 1, linesPerTitlePage = 1;
    private TitleBlock titleBlock;
    private int layoutWidth;
    private int hoverChapter = -1, hoverVerse = -1;
    /**
     * -1 means no page-turn animation is running.
     */
    private long turnSince = -1;
    private int turnDirection;

    private class_4185 previousButton, nextButton, giftButton;

    public BibleScreen(ReadingPosition position, boolean mainHand) {
        super(class_2561.method_43471("screen.bridara.reader"));
        this.openedAt = position;
        this.bookId = position.bookId();
        this.pendingChapter = position.chapter();
        this.pendingVerse = position.verse();
        this.mainHand = mainHand;
    }

    // The game keeps running while the reader is open.
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Lays out for the current screen size and shows the pending position on the first call; on
     * later calls it keeps the chapter currently shown.
     */
    @Override
    protected void method_25426() {
        // Later calls drop the verse, because pagination may have changed and only the chapter can
        // be kept reliably.
        int chapter = this.initialized ? displayedChapter0() : this.pendingChapter;
        int verse = this.initialized ? -1 : this.pendingVerse;
        // The frame must be laid out before loadBook, which reads its column width and body
        // bounds.
        this.frame.layout(this.field_22789, this.field_22790);
        loadBook();
        if (verse >= 0) {
            jumpToVerse(chapter, verse);
            // The target is set after the jump so the verse stays highlighted until a later turn
            // clears it.
            this.targetChapter = chapter;
            this.targetVerse = verse;
        } else
            jumpToChapter(chapter);
        this.initialized = true;
        // The buttons are created after the jump so their enabled state matches the spread just
        // chosen.
        createNavigation();
    }

    /**
     * Rebuilds every book-dependent field; callers must set currentSpread afterwards because the
     * page count and spreadCount change here.
     */
    private void loadBook() {
        this.book = BibleLibrary.book(this.bookId);
        this.bookMeta = BibleLibrary.meta(this.bookId);
        // Text is laid out in unscaled units so it fills the column once drawn at BODY_SCALE: a
        // 150 pixel column gives round(150 / 0.68) = 221 units.
        this.layoutWidth = Math.round(this.frame.columnWidth / BODY_SCALE);
        // The title block is measured before the capacities because the opening page's body starts
        // below it.
        this.titleBlock = measureTitleBlock();
        this.linesPerPage = capacity(this.frame.bodyTop);
        this.linesPerTitlePage = capacity(this.titleBlock.bodyTop());
        this.layout = new BibleTextLayout(this.field_22793, this.book, this.layoutWidth, SUP_SCALE,
                SUP_GAP, CAP_SCALE, CAP_GAP, CAP_LINES, PARAGRAPH_INDENT);
        composePages();
        this.totalPages = Math.max(1, this.pages.size());
        // Rounds up to whole spreads: 5 pages give 3 spreads, and so do 6.
        this.spreadCount = Math.max(1, (this.totalPages + 1) / 2);
    }

    /**
     * Counts the whole scaled lines that fit between top and bodyBottom: 100 pixels give 100 /
     * 0.68 / 12 ≈ 12.25, so 12 lines, and never fewer than 1.
     */
    private int capacity(int top) {
        return Math.max(1, (int) Math.floor((this.frame.bodyBottom - top) / BODY_SCALE / LINE_H));
    }

    // Each chapter starts on a left page; a chapter ending on a left page is followed by
    // an empty, unnumbered right page.
    private void composePages() {
        List<ReaderPage> composed = new ArrayList<>();
        this.chapterStartPage = new int[this.book.chapterCount()];
        for (int chapter = 0; chapter < this.book.chapterCount(); chapter++) {
            // An odd size means the next page would land on the right, so an empty filler keeps
            // each chapter starting on a left page; it carries the previous chapter's index but is
            // skipped as empty.
            if (composed.size() % 2 != 0)
                composed.add(new ReaderPage(chapter - 1, 0, 0, false));
            this.chapterStartPage[chapter] = composed.size();
            int line = this.layout.chapterStartLine[chapter];
            int end = this.layout.chapterEndLine(chapter);
            // The do-while gives even a chapter with no lines one page, so chapterStartPage always
            // points at a real entry.
            do {
                // Only the book's very first page is the title page, which holds fewer lines
                // because the title block sits above its body.
                boolean opening = chapter == 0 && composed.isEmpty();
                int stop = Math.min(line + (opening ? this.linesPerTitlePage : this.linesPerPage), end);
                composed.add(new ReaderPage(chapter, line, stop, opening));
                line = stop;
            } while (line < end);
        }
        this.pages = List.copyOf(composed);
    }

    private void createNavigation() {
        // Contents button in the top-left corner of the art area.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.bridara.contents"),
                button -> {
                    // Leaving for the contents saves as closing does, since a reader resumed from
                    // there counts its own opening position as the saved one.
                    ReadingPosition now = currentPosition();
                    if (!now.equals(this.openedAt))
                        BibleClientHooks.save(now, this.mainHand);
                    BibleClientHooks.openContents(now, mainHand);
                })
                .method_46434(this.frame.artLeft, this.frame.navY, this.frame.navButtonW, BookFrame.NAV_H).method_46431());
        // Gift button in the top-right corner; its action does nothing, and drawGiftTooltip shows
        // its hover text.
        this.giftButton = method_37063(
                class_4185.method_46430(class_2561.method_43471("screen.bridara.gift"), button -> {
                }).method_46434(this.frame.artLeft + this.frame.artWidth - this.frame.navButtonW, this.frame.navY,
                        this.frame.navButtonW, BookFrame.NAV_H)
                        .method_46431());
        // This is the same flag updateNavigationState sets for the previous and next buttons.
        this.giftButton.field_22763 = false;
        this.previousButton = method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.bridara.previous"),
                button -> previousSpread()).method_46434(this.frame.artLeft, this.frame.footerY, this.frame.navButtonW, BookFrame.FOOTER_H).method_46431());
        this.nextButton = method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.bridara.next"),
                button -> nextSpread()).method_46434(
                        this.frame.artLeft + this.frame.artWidth - this.frame.navButtonW, this.frame.footerY,
                        this.frame.navButtonW, BookFrame.FOOTER_H)
                        .method_46431());
        updateNavigationState();
    }

    /**
     * Previous stays enabled on the first spread when a previous book exists, and next on the last
     * spread when a next book exists, because both cross into the neighbouring book.
     */
    private void updateNavigationState() {
        if (this.previousButton != null)
            this.previousButton.field_22763 = this.currentSpread > 0 || BibleLibrary.prevBook(this.bookId) != null;
        if (this.nextButton != null)
            this.nextButton.field_22763 = this.currentSpread < this.spreadCount - 1 || BibleLibrary.nextBook(this.bookId) != null;
    }

    /**
     * Returns null outside the list, since the right page of the last spread may not exist when
     * the page count is odd.
     */
    private ReaderPage page(int index) {
        return index >= 0 && index < this.pages.size() ? this.pages.get(index) : null;
    }

    private int bodyTopOf(ReaderPage page) {
        return page.opening() ? this.titleBlock.bodyTop() : this.frame.bodyTop;
    }

    /**
     * The left page decides the chapter; the right page is used only when the left is missing or
     * empty. Falls back to chapter 0.
     */
    private int displayedChapter0() {
        for (int offset = 0; offset < 2; offset++) {
            ReaderPage page = page(this.currentSpread * 2 + offset);
            if (page != null && !page.isEmpty())
                return page.chapter();
        }
        return 0;
    }

    /**
     * Verse of the first unit on the left page's first line, or 0 when the page is missing or
     * empty or that line has no units.
     */
    private int displayedVerse0() {
        ReaderPage page = page(this.currentSpread * 2);
        if (page == null || page.isEmpty())
            return 0;
        BibleTextLayout.Line line = this.layout.lines.get(page.startLine());
        return line.units.isEmpty() ? 0 : line.units.get(0).verse();
    }

    /**
     * One-based number of the left page: spread 2 gives page 5.
     */
    private int currentLeftPageNumber() {
        return this.currentSpread * 2 + 1;
    }

    // Keeps the opened verse only while the opened book and chapter are still shown.
    private ReadingPosition currentPosition() {
        int chapter = displayedChapter0();
        // Opened at chapter 3, verse 7: turning to chapter 4 gives verse 0, and returning to
        // chapter 3 gives verse 7 again.
        int verse = this.bookId.equals(this.openedAt.bookId()) && chapter == this.openedAt.chapter()
                ? this.openedAt.verse() : 0;
        return new ReadingPosition(this.bookId, chapter, verse);
    }

    private void jumpToChapter(int chapter0) {
        // The chapter is clamped against bookMeta.chapters(), while chapterStartPage has one entry
        // per book.chapterCount() chapter.
        chapter0 = class_3532.method_15340(chapter0, 0, this.bookMeta.chapters() - 1);
        this.currentSpread = class_3532.method_15340(this.chapterStartPage[chapter0] / 2, 0, this.spreadCount - 1);
        updateNavigationState();
    }

    // Shows the spread holding the verse, falling back to the chapter's first spread.
    private void jumpToVerse(int chapter0, int verse0) {
        chapter0 = class_3532.method_15340(chapter0, 0, this.bookMeta.chapters() - 1);
        // A negative entry marks a verse that has no start line; like an out-of-range verse, it
        // falls back to the chapter.
        int[] starts = this.layout.verseStartLine[chapter0];
        if (verse0 < 0 || verse0 >= starts.length || starts[verse0] < 0) {
            jumpToChapter(chapter0);
            return;
        }
        int line = starts[verse0];
        // Linear scan for the non-empty page of that chapter whose line range holds the verse's
        // first line.
        for (int index = 0; index < this.pages.size(); index++) {
            ReaderPage page = this.pages.get(index);
            if (page.chapter() == chapter0 && !page.isEmpty() && line >= page.startLine()
                    && line < page.endLine()) {
                this.currentSpread = class_3532.method_15340(index / 2, 0, this.spreadCount - 1);
                updateNavigationState();
                return;
            }
        }
        jumpToChapter(chapter0);
    }

    /**
     * On the last spread it loads the next book and shows its first spread; with no next book it
     * returns without animating.
     */
    private void nextSpread() {
        if (this.currentSpread < this.spreadCount - 1) {
            this.currentSpread++;
        } else {
            String next = BibleLibrary.nextBook(this.bookId);
            if (next == null)
                return;
            this.bookId = next;
            // loadBook must run before currentSpread is set, because it replaces spreadCount.
            loadBook();
            this.currentSpread = 0;
        }
        finishNavigation(1);
    }

    /**
     * Mirrors nextSpread but lands on the previous book's last spread.
     */
    private void previousSpread() {
        if (this.currentSpread > 0) {
            this.currentSpread--;
        } else {
            String previous = BibleLibrary.prevBook(this.bookId);
            if (previous == null)
                return;
            this.bookId = previous;
            loadBook();
            this.currentSpread = this.spreadCount - 1;
        }
        finishNavigation(-1);
    }

    /**
     * Clears the target and hover so no highlight from the old spread remains, then starts the
     * turn animation in the given direction.
     */
    private void finishNavigation(int direction) {
        this.targetChapter = -1;
        this.targetVerse = -1;
        this.hoverChapter = -1;
        this.hoverVerse = -1;
        // Start timestamp, compared against TURN_MS in turnSlide.
        this.turnSince = class_156.method_658();
        this.turnDirection = direction;
        updateNavigationState();
    }

    /**
     * Saves only when the position differs from the opening one, then closes as usual.
     */
    @Override
    public void method_25419() {
        ReadingPosition now = currentPosition();
        if (!now.equals(this.openedAt))
            BibleClientHooks.save(now, this.mainHand);
        super.method_25419();
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The book frame replaces the vanilla background.
        this.frame.draw(graphics);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Hover is updated before the leaves are drawn so this frame's outline follows the mouse.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        updateHover(mouseX, mouseY);
        // Chapters are stored from 0, so the label shows chapter + 1.
        String label = this.bookMeta.name() + " " + (displayedChapter0() + 1);
        graphics.method_25300(this.field_22793, label, this.frame.centerX(), this.frame.navY + 6, LABEL);
        float slide = turnSlide();
        // Both leaves get the same slide so the spread moves as one.
        drawLeaf(graphics, this.frame.leftTextX, this.frame.leftPageCenterX, this.currentSpread * 2, slide);
        drawLeaf(graphics, this.frame.rightTextX, this.frame.rightPageCenterX, this.currentSpread * 2 + 1, slide);
        drawFooterNote(graphics);
        drawGiftTooltip(graphics, mouseX, mouseY);
    }

    private void drawGiftTooltip(class_332 graphics, int mouseX, int mouseY) {
        if (this.giftButton == null)
            return;
        // Manual half-open rectangle test against the gift button's position and size.
        boolean over = mouseX >= this.giftButton.method_46426() && mouseX < this.giftButton.method_46426() + this.giftButton.method_25368()
                && mouseY >= this.giftButton.method_46427() && mouseY < this.giftButton.method_46427() + this.giftButton.method_25364();
        if (!over)
            return;
        graphics.method_51438(this.field_22793,
                class_2561.method_43471("screen.bridara.notImplemented"), mouseX, mouseY);
    }

    /**
     * Eases out with a cubic curve: at 75 ms, t = 0.5, eased = 0.875 and slide = direction * 0.125
     * * 11 = 1.375 pixels. It resets turnSince once TURN_MS has passed.
     */
    private float turnSlide() {
        if (this.turnSince < 0)
            return 0f;
        long elapsed = class_156.method_658() - this.turnSince;
        if (elapsed >= TURN_MS) {
            this.turnSince = -1;
            return 0f;
        }
        float t = elapsed / (float) TURN_MS;
        float eased = 1f - (1f - t) * (1f - t) * (1f - t);
        return this.turnDirection * (1f - eased) * TURN_SLIDE;
    }

    /**
     * Heads and page numbers shift by the rounded slide, while body text gets the exact float
     * slide through its translation.
     */
    private void drawLeaf(class_332 graphics, int columnX, int centerX, int pageIndex, float slide) {
        ReaderPage page = page(pageIndex);
        if (page == null || page.isEmpty())
            return;
        int shift = Math.round(slide);

        if (page.opening())
            drawTitleBlock(graphics, columnX + shift, centerX + shift);
        else
            drawChapterHead(graphics, columnX + shift, centerX + shift, page.chapter());
        // Page numbers come from the list index, so filler pages, which return early, keep their
        // number but show none.
        drawPageNumber(graphics, String.valueOf(pageIndex + 1), centerX + shift);

        drawPageText(graphics, columnX, page, slide);
    }

    // Vertical positions of the title page, measured once per layout.
    private record TitleBlock(List<String> subtitleLines, float subtitleScale, int subtitleStep,
            int subtitleTop, int ruleTopY, class_2561 name, float nameScale, int nameY,
            int ruleBottomY, int bodyTop) {
    }

    /**
     * Wraps the subtitle to at most two upper-case lines and fits the name. With a 150 pixel
     * column and a 7-letter name, the budget is 132 - 2.5 * 6 = 117. A name width of 42 gives
     * 2.79, capped at 2.7; the scale never drops below 0.80.
     */
    private TitleBlock measureTitleBlock() {
        List<String> subtitleLines = new ArrayList<>();
        String subtitle = leadIn(this.bookMeta.title(), this.bookMeta.name());
        float subtitleScale = TITLE_SUBTITLE_SCALE;
        if (!subtitle.isEmpty()) {
            // Wrapping uses a width in unscaled font units, so the lines fit the column once
            // scaled.
            int wrapWidth = Math.round((this.frame.columnWidth - TITLE_SUBTITLE_TRACKING) / subtitleScale);
            for (class_5481 sequence : this.field_22793.method_1728(
                    class_2561.method_43470(subtitle.toUpperCase(Locale.ROOT)), wrapWidth)) {
                if (subtitleLines.size() == SUBTITLE_MAX_LINES)
                    break;
                subtitleLines.add(flatten(sequence));
            }
        }

        class_2561 name = class_2561.method_43470(this.bookMeta.name().toUpperCase(Locale.ROOT));
        float budget = this.frame.columnWidth * NAME_MAX
                - TITLE_NAME_TRACKING * Math.max(0, this.bookMeta.name().length() - 1);
        float nameScale = Math.min(TITLE_NAME_SCALE, Math.max(TITLE_SUBTITLE_SCALE,
                budget / Math.max(1, this.field_22793.method_27525(name))));

        // Subtitle line step: a font height of 9 gives round(9 * 0.8) + 2 = 9 pixels.
        int subtitleStep = Math.round(this.field_22793.field_2000 * subtitleScale) + 2;
        // y walks down the block; each rule's centre has ORN_HALF above and below it so the
        // diamond does not touch the text next to it.
        int y = this.frame.top + Math.round(this.frame.height * TITLE_TOP_Y);
        int subtitleTop = y;
        y += subtitleLines.size() * subtitleStep;
        if (!subtitleLines.isEmpty())
            y += SUB_GAP;
        y += ORN_HALF;
        int ruleTopY = y;
        y += ORN_HALF + GAP_POST_RULE;
        int nameY = y;
        y += Math.round(this.field_22793.field_2000 * nameScale) + GAP_PRE_RULE + ORN_HALF;
        int ruleBottomY = y;
        y += ORN_HALF + GAP_BODY;
        return new TitleBlock(subtitleLines, subtitleScale, subtitleStep, subtitleTop,
                ruleTopY, name, nameScale, nameY, ruleBottomY, y);
    }

    // The part of the title before the book name, or the whole title when it doesn't end with the name.
    private static String leadIn(String title, String name) {
        if (title.equalsIgnoreCase(name))
            return "";
        // "The Gospel of John" with the name "John" gives "The Gospel of"; a title equal to the
        // name gives "", and "Psalms of David" with "Psalms" stays whole.
        if (title.toLowerCase(Locale.ROOT).endsWith(name.toLowerCase(Locale.ROOT)))
            return title.substring(0, title.length() - name.length()).trim();
        return title;
    }

    /**
     * Subtitle lines use zero tracking, so drawDisplay draws each in one call without bolding,
     * while the name is tracked and drawn twice for weight.
     */
    private void drawTitleBlock(class_332 graphics, int columnX, int centerX) {
        TitleBlock block = this.titleBlock;
        for (int i = 0; i < block.subtitleLines().size(); i++)
            drawDisplay(graphics, class_2561.method_43470(block.subtitleLines().get(i)), centerX,
                    block.subtitleTop() + i * block.subtitleStep(), block.subtitleScale(), TITLE_SUBTITLE_TRACKING,
                    HEAD, false);
        drawOrnamentRule(graphics, columnX, block.ruleTopY(), centerX);
        drawDisplay(graphics, block.name(), centerX, block.nameY(), block.nameScale(), TITLE_NAME_TRACKING, HEAD,
                true);
        drawOrnamentRule(graphics, columnX, block.ruleBottomY(), centerX);
    }

    /**
     * Localised, upper-cased chapter head with a one-pixel rule spanning the column beneath it.
     */
    private void drawChapterHead(class_332 graphics, int columnX, int centerX, int chapter) {
        String head = class_2561.method_43469("screen.bridara.chapterHead",
                chapter + 1).getString().toUpperCase(Locale.ROOT);
        drawScaledCentered(graphics, head, centerX, this.frame.headingY, HEAD_SCALE, HEAD);
        graphics.method_25294(columnX, this.frame.headingRuleY, columnX + this.frame.columnWidth,
                this.frame.headingRuleY + 1, RULE);
    }

    /**
     * Collects only the code points of a wrapped sequence, dropping styles, so each line can be
     * stored and redrawn as a plain string.
     */
    private static String flatten(class_5481 sequence) {
        StringBuilder out = new StringBuilder();
        sequence.accept((index, style, code) -> {
            out.appendCodePoint(code);
            return true;
        });
        return out.toString();
    }

    // Draws text centred on centerX with extra spacing between characters; embolden adds a
    // second pass one pixel to the right.
    private void drawDisplay(class_332 graphics, class_2561 text, int centerX, int y, float scale,
            float tracking, int color, boolean embolden) {
        String plain = text.getString();
        // Width is the scaled text plus one tracking gap per character pair: 5 characters 30 wide
        // at scale 2 give 60 + 2.5 * 4 = 70, so drawing starts 35 left of centerX.
        float total = this.field_22793.method_27525(text) * scale + tracking * Math.max(0, plain.length() - 1);
        float startX = centerX - total / 2;
        // Without tracking the whole text is drawn in one call.
        if (tracking <= 0) {
            drawGlyph(graphics, text, Math.round(startX), y, scale, color, embolden);
            return;
        }
        float x = startX;
        for (int i = 0; i < plain.length(); i++) {
            // Each character keeps the source text's style and advances by its own scaled width
            // plus the tracking.
            class_2561 glyph = class_2561.method_43470(plain.substring(i, i + 1)).method_10862(text.method_10866());
            drawGlyph(graphics, glyph, Math.round(x), y, scale, color, embolden);
            x += this.field_22793.method_27525(glyph) * scale + tracking;
        }
    }

    /**
     * Translates before scaling, so the bold pass is offset by one screen pixel, not one scaled
     * pixel.
     */
    private void drawGlyph(class_332 graphics, class_2561 text, int x, int y, float scale, int color,
            boolean embolden) {
        for (int pass = 0; pass < (embolden ? 2 : 1); pass++) {
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(x + pass, y, 0);
            graphics.method_51448().method_22905(scale, scale, 1f);
            graphics.method_51439(this.field_22793, text, 0, 0, color, false);
            graphics.method_51448().method_22909();
        }
    }

    // A rule across the column, broken by a small diamond at centerX.
    private void drawOrnamentRule(class_332 graphics, int columnX, int y, int centerX) {
        int left = columnX, right = columnX + this.frame.columnWidth;
        int leftEnd = centerX - ORN_HALF - ORN_GAP, rightStart = centerX + ORN_HALF + ORN_GAP;
        // Bars are RULE_THICKNESS tall starting one pixel above y, and stop ORN_GAP short of the
        // diamond on each side.
        graphics.method_25294(left, y - 1, leftEnd, y + RULE_THICKNESS - 1, RULE);
        graphics.method_25294(rightStart, y - 1, right, y + RULE_THICKNESS - 1, RULE);
        // Row widths 2 * run + 1 grow 1, 3, 5, 7, 9 and shrink back, forming the diamond.
        for (int dy = -ORN_HALF; dy <= ORN_HALF; dy++) {
            int run = ORN_HALF - Math.abs(dy);
            graphics.method_25294(centerX - run, y + dy, centerX + run + 1, y + dy + 1, RULE);
        }
    }

    /**
     * Centres by the scaled width, using a float translation so odd widths are not shifted by
     * rounding.
     */
    private void drawScaledCentered(class_332 graphics, String text, int centerX, int y, float scale, int color) {
        float rendered = this.field_22793.method_1727(text) * scale;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(centerX - rendered / 2, y, 0);
        graphics.method_51448().method_22905(scale, scale, 1);
        graphics.method_51433(this.field_22793, text, 0, 0, color, false);
        graphics.method_51448().method_22909();
    }

    private void drawPageText(class_332 graphics, int columnX, ReaderPage page, float slide) {
        int top = bodyTopOf(page);
        // Clips to the column, padded 3 pixels at the sides and 2 above, so sliding text and
        // outlines never spill onto the frame; the clip is removed at the end.
        graphics.method_44379(columnX - 3, top - 2, columnX + this.frame.columnWidth + 3, this.frame.bodyBottom + 1);
        graphics.method_51448().method_22903();
        // After this translate and scale, everything up to the pop is in layout units with the
        // page's first line at y = 0.
        graphics.method_51448().method_46416(columnX + slide, top, 0);
        graphics.method_51448().method_22905(BODY_SCALE, BODY_SCALE, 1f);

        // Outlines are drawn before the text so words stay on top; hover is skipped on the target
        // verse so the two tints don't stack.
        drawVerseOutline(graphics, page, this.targetChapter, this.targetVerse, TARGET_RGB, TARGET_ALPHA);
        boolean hoveringTarget = this.hoverChapter == this.targetChapter && this.hoverVerse == this.targetVerse;
        if (!hoveringTarget)
            drawVerseOutline(graphics, page, this.hoverChapter, this.hoverVerse, HOVER_RGB, HOVER_ALPHA);

        for (int lineIndex = page.startLine(); lineIndex < page.endLine(); lineIndex++) {
            int y = (lineIndex - page.startLine()) * LINE_H;
            // Only the page holding the chapter's first line gets the drop cap.
            if (lineIndex == this.layout.chapterStartLine[page.chapter()])
                drawDropCap(graphics, String.valueOf(page.chapter() + 1), y);
            drawLine(graphics, this.layout.lines.get(lineIndex), y);
        }
        graphics.method_51448().method_22909();
        graphics.method_44380();
    }

    /**
     * For each line, one box spans from the first matching unit's start to the last one's end,
     * padded by one unit on each side and starting 2 above the line.
     */
    private void drawVerseOutline(class_332 graphics, ReaderPage page, int chapter, int verse, int rgb, int alpha) {
        if (chapter < 0 || verse < 0 || alpha <= 0 || page.chapter() != chapter)
            return;
        // Shifting the alpha into the top byte gives ARGB: 48 becomes 0x30 over the RGB value.
        int color = (alpha << 24) | rgb;
        for (int lineIndex = page.startLine(); lineIndex < page.endLine(); lineIndex++) {
            BibleTextLayout.Line line = this.layout.lines.get(lineIndex);
            int from = -1, to = -1;
            for (int i = 0; i < line.units.size(); i++) {
                BibleTextLayout.Unit unit = line.units.get(i);
                if (unit.chapter() != chapter || unit.verse() != verse)
                    continue;
                if (from < 0)
                    from = line.unitX[i];
                to = line.unitEndX[i];
            }
            if (from >= 0) {
                int y = (lineIndex - page.startLine()) * LINE_H - 2;
                graphics.method_25294(from - 1, y, to + 1, y + LINE_H, color);
            }
        }
    }

    // Large chapter numeral drawn at the start of the chapter's first line.
    private void drawDropCap(class_332 graphics, String chapter, int y) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(0, y - 2, 0);
        graphics.method_51448().method_22905(CAP_SCALE, CAP_SCALE, 1f);
        graphics.method_51433(this.field_22793, chapter, 0, 0, CAP, false);
        graphics.method_51448().method_22909();
    }

    /**
     * A superscript is drawn one unit higher at SUP_SCALE, then the word moves right by the
     * layout's supWidth so they don't overlap.
     */
    private void drawLine(class_332 graphics, BibleTextLayout.Line line, int y) {
        for (int i = 0; i < line.units.size(); i++) {
            BibleTextLayout.Unit unit = line.units.get(i);
            int x = line.unitX[i];
            if (unit.sup() != null) {
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416(x, y - 1, 0);
                graphics.method_51448().method_22905(SUP_SCALE, SUP_SCALE, 1f);
                graphics.method_51433(this.field_22793, unit.sup(), 0, 0, NUM, false);
                graphics.method_51448().method_22909();
                x += layout.supWidth(unit.sup());
            }
            graphics.method_51439(this.field_22793, unit.word(), x, y, unit.red() ? RED : INK, false);
        }
    }

    private void drawPageNumber(class_332 graphics, String text, int centerX) {
        drawScaledCentered(graphics, text, centerX, this.frame.pageNumberY, PAGE_NUMBER_SCALE, PAGE_NUM);
    }

    /**
     * Fits the note between the two footer buttons minus padding: 120 available for a 200-wide
     * note gives scale 0.6. A zero-width note divides to infinity, so the scale stays at 0.75.
     */
    private void drawFooterNote(class_332 graphics) {
        class_2561 note = class_2561.method_43471("screen.bridara.textureNote");
        int available = this.frame.artWidth - this.frame.navButtonW * 2 - FOOTER_NOTE_PADDING;
        if (available <= 0)
            return;
        int noteWidth = this.field_22793.method_27525(note);
        float scale = Math.min(FOOTER_NOTE_SCALE, (float) available / noteWidth);
        graphics.method_51448().method_22903();
        // Centred horizontally on the frame and vertically within the footer height.
        graphics.method_51448().method_46416(
                this.frame.centerX() - noteWidth * scale / 2,
                this.frame.footerY + (BookFrame.FOOTER_H - this.field_22793.field_2000 * scale) / 2,
                0);
        graphics.method_51448().method_22905(scale, scale, 1f);
        graphics.method_51439(this.field_22793, note, 0, 0, FOOTER_NOTE, true);
        graphics.method_51448().method_22909();
    }

    /**
     * Checks the left page, then the right one, stopping once a verse is found; with no hit both
     * values become -1 and nothing is highlighted.
     */
    private void updateHover(int mouseX, int mouseY) {
        int chapter = -1, verse = -1;
        for (int offset = 0; offset < 2 && verse < 0; offset++) {
            int pageIndex = this.currentSpread * 2 + offset;
            ReaderPage page = page(pageIndex);
            if (page == null || page.isEmpty())
                continue;
            int columnX = offset == 0 ? this.frame.leftTextX : this.frame.rightTextX;
            long packed = unitAt(page, columnX, mouseX, mouseY);
            if (packed >= 0) {
                // Unpacks the chapter from the high 32 bits and the verse from the low ones.
                chapter = (int) (packed >> 32);
                verse = (int) packed;
            }
        }
        this.hoverChapter = chapter;
        this.hoverVerse = verse;
    }

    /**
     * Line bounds are computed in layout units and scaled to screen pixels: with top 40, the third
     * line spans 40 + round(16.32) = 56 to 40 + round(24.48) = 64.
     */
    private long unitAt(ReaderPage page, int columnX, int mouseX, int mouseY) {
        int top = bodyTopOf(page);
        for (int lineIndex = page.startLine(); lineIndex < page.endLine(); lineIndex++) {
            int y = (lineIndex - page.startLine()) * LINE_H;
            int lineTop = top + Math.round(y * BODY_SCALE);
            int lineBottom = top + Math.round((y + LINE_H) * BODY_SCALE);
            if (mouseY < lineTop || mouseY >= lineBottom)
                continue;
            BibleTextLayout.Line line = this.layout.lines.get(lineIndex);
            if (line.units.isEmpty())
                continue;
            int last = line.units.size() - 1;
            // The mouse must lie within the span from the first unit's start to the last unit's
            // end.
            int lineLeft = columnX + Math.round(line.unitX[0] * BODY_SCALE);
            int lineRight = columnX + Math.round(line.unitEndX[last] * BODY_SCALE);
            if (mouseX < lineLeft || mouseX >= lineRight)
                continue;
            int picked = 0;
            // Picks the last unit starting at or before the mouse, so gaps between words count
            // toward the word on their left.
            for (int i = 0; i <= last; i++) {
                int screenX = columnX + Math.round(line.unitX[i] * BODY_SCALE);
                if (screenX <= mouseX)
                    picked = i;
                else
                    break;
            }
            BibleTextLayout.Unit unit = line.units.get(picked);
            // Packs the chapter high and the verse low; a non-negative chapter keeps the result ≥
            // 0, distinct from the -1 that means no hit.
            return ((long) unit.chapter() << 32) | (unit.verse() & 0xffffffffL);
        }
        return -1;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling down moves forward and scrolling up moves back; horizontal-only scrolls are
        // passed to the parent class.
        if (scrollY < 0) {
            nextSpread();
            return true;
        }
        if (scrollY > 0) {
            previousSpread();
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        // Keys the parent class handles take priority; Right and Page Down go forward, Left and
        // Page Up go back.
        if (super.method_25404(key, scancode, modifiers))
            return true;
        if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_PAGE_DOWN) {
            nextSpread();
            return true;
        }
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_PAGE_UP) {
            previousSpread();
            return true;
        }
        return false;
    }
}
