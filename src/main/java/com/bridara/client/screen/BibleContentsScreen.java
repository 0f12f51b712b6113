/*
 * Lets the player pick a book, then a chapter, then a verse. Stage, book and chapter are fixed for
 * each instance, and moving between stages builds a new screen through open(). method_25426 sizes
 * the frame, chooses one entry scale so the longest testament fits, and clamps the page. Each
 * render rebuilds the hits list from the entries just drawn, and method_25402 resolves clicks
 * against it. Choosing a verse saves that position for the given hand and opens the reader.
 */
package com.bridara.client.screen;

import com.bridara.bible.BookMeta;
import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;
import com.bridara.client.BibleLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

/**
 * Table of contents: pick a book, then a chapter, then a verse.
 * Drawn inside a {@link BookFrame}.
 */
public class BibleContentsScreen extends class_437 {
	/**
	 * Candidate entry scales, tried largest first by chooseEntryScale; the last one is used even
	 * when none fits.
	 */
	private static final float[] ENTRY_SCALES = {0.95F, 0.85F, 0.78F, 0.7F, 0.62F, 0.55F};
	private static final float HEAD_SCALE = 0.78F;
	private static final int LABEL = 0xFFF1ECE2;
	private static final int INK = 0xFF241A11;
	private static final int HEAD = 0xFF5A4A33;
	private static final int MUTED = 0xFF6B5C48;
	private static final int RULE = 0x59554433;
	private static final int HOVER = 0x303B2A16;
	/** One book name per line. */
	private static final int ENTRY_H = 11;
	/**
	 * Unscaled gap added to the widest book name when counting how many book columns fit across.
	 */
	private static final int COLUMN_PAD = 8;
	/** One grid cell. */
	private static final int CELL_W = 26;
	private static final int CELL_H = 15;
	/**
	 * Upper limit on book-list columns, and the column count used when a testament fits at no
	 * count.
	 */
	private static final int MAX_COLUMNS = 3;

	private enum Stage {
		BOOKS,
		CHAPTERS,
		VERSES
	}

	private final BookFrame frame = new BookFrame();
	private final ReadingPosition openedAt;
	private final boolean mainHand;

	private final Stage stage;
	/**
	 * Unused at the BOOKS stage except to carry the opening book; chapter and verse stages read
	 * their data from it.
	 */
	private final String selectedBookId;
	/**
	 * Zero-based chapter, so titles and headings show selectedChapter + 1.
	 */
	private final int selectedChapter;
	/**
	 * Index of the two-leaf spread shown in the grid stages; lastPage returns 0 for BOOKS, so the
	 * page stays 0 there.
	 */
	private int page;
	private float entryScale = ENTRY_SCALES[0];
	/**
	 * Column width and body height divided by entryScale, so a smaller scale leaves room for more
	 * unscaled entries.
	 */
	private int unscaledWidth;
	private int unscaledHeight;

	/**
	 * Rebuilt on every render; holds screen-space rectangles, already scaled, for click testing.
	 */
	private final List<Hit> hits = new ArrayList<>();

	/**
	 * index is a position in BibleLibrary.index() for books, or a zero-based chapter or verse for
	 * the grids; right and bottom edges are excluded.
	 */
	private record Hit(int index, int x, int y, int w, int h) {
		boolean contains(double mx, double my) {
			return mx >= x && mx < x + w && my >= y && my < y + h;
		}
	}

	public BibleContentsScreen(ReadingPosition openedAt, boolean mainHand) {
		// With no saved position the first book in the library index is preselected, so that index
		// must not be empty.
		this(openedAt, mainHand, Stage.BOOKS, openedAt != null ? openedAt.bookId() : BibleLibrary.index().get(0).id(),
				0);
	}

	private BibleContentsScreen(ReadingPosition openedAt, boolean mainHand, Stage stage, String selectedBookId,
			int selectedChapter) {
		super(class_2561.method_43471("screen.bridara.contents"));
		this.openedAt = openedAt;
		this.mainHand = mainHand;
		this.stage = stage;
		this.selectedBookId = selectedBookId;
		this.selectedChapter = selectedChapter;
	}

	/** Replaces this screen with the contents at another stage. */
	private void open(Stage next, String bookId, int chapter) {
		// The new screen keeps openedAt and mainHand, but its page starts at 0 because the page is
		// not passed on.
		BibleClientHooks.open(new BibleContentsScreen(openedAt, mainHand, next, bookId, chapter));
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	protected void method_25426() {
		frame.layout(this.field_22789, this.field_22790);
		chooseEntryScale();
		// The clamp comes after choosing the scale because lastPage depends on the grid size,
		// which changes with the window size.
		page = class_3532.method_15340(page, 0, lastPage());

		if (stage != Stage.BOOKS) {
			// The back button sits at the left of the nav row and appears only after BOOKS; at
			// BOOKS, Escape goes to the superclass.
			this.method_37063(
					class_4185.method_46430(class_2561.method_43471("screen.bridara.back"), b -> goBack())
							.method_46434(frame.artLeft, frame.navY, frame.navButtonW, BookFrame.NAV_H).method_46431());
		}
		// Offered at every stage.
		if (openedAt != null) {
			// Resume sits at the right end of the nav row, and its tooltip shows the reference it
			// returns to.
			class_4185 resume = class_4185.method_46430(class_2561.method_43471("screen.bridara.resume"),
							b -> BibleClientHooks.openReader(openedAt, mainHand))
					.method_46434(frame.artLeft + frame.artWidth - frame.navButtonW, frame.navY, frame.navButtonW, BookFrame.NAV_H)
					.method_46431();
			resume.method_47400(class_7919.method_47407(class_2561.method_43470(openedAt.displayReference())));
			this.method_37063(resume);
		}
	}

	private List<BookMeta> testament(boolean old) {
		List<BookMeta> result = new ArrayList<>();
		for (BookMeta meta : BibleLibrary.index()) {
			if (meta.isOldTestament() == old) {
				result.add(meta);
			}
		}
		return result;
	}

	/** Widest name across both testaments, so both leaves share one layout. */
	private int widestBookName() {
		int widest = 0;
		for (BookMeta meta : BibleLibrary.index()) {
			widest = Math.max(widest, this.field_22793.method_1727(meta.name()));
		}
		return widest;
	}

	/** Largest scale at which the longest testament still fits the page. */
	private void chooseEntryScale() {
		int widest = widestBookName();
		// The longer testament decides the scale, so both leaves use the same scale.
		int longest = Math.max(testament(true).size(), testament(false).size());

		for (float scale : ENTRY_SCALES) {
			applyScale(scale);
			if (columnsFor(longest, widest) > 0) {
				return;
			}
		}
		// Reached only when no scale fits; columnsFor(int) then spreads each list over
		// MAX_COLUMNS.
		applyScale(ENTRY_SCALES[ENTRY_SCALES.length - 1]);
	}

	private void applyScale(float scale) {
		entryScale = scale;
		// The body area is converted into unscaled units, the units that text is laid out in under
		// the scaled pose.
		unscaledWidth = Math.round(frame.columnWidth / scale);
		unscaledHeight = Math.round((frame.bodyBottom - frame.bodyTop) / scale);
	}

	/** Fewest columns on which a listing of {@code entries} names all fit the page, or 0 if none do. */
	private int columnsFor(int entries, int widest) {
		// Example: unscaledWidth 200 and widest 60 give fitAcross 200/68 = 2; unscaledHeight 300
		// gives 27 rows; 39 entries need 39 rows in one column (too many) and 20 rows in two, so
		// the result is 2.
		int fitAcross = Math.max(1, unscaledWidth / (widest + COLUMN_PAD));
		int rowsAvailable = Math.max(1, unscaledHeight / ENTRY_H);
		for (int columns = 1; columns <= Math.min(MAX_COLUMNS, fitAcross); columns++) {
			// Rounds up, giving the rows needed for this many columns.
			if ((entries + columns - 1) / columns <= rowsAvailable) {
				return columns;
			}
		}
		return 0;
	}

	/** Columns for an actual listing; a testament too long to fit is spread over all of them. */
	private int columnsFor(int entries) {
		int columns = columnsFor(entries, widestBookName());
		return columns > 0 ? columns : MAX_COLUMNS;
	}

	// --- chapter / verse grid ---

	private int gridColumns() {
		return Math.max(1, unscaledWidth / CELL_W);
	}

	private int gridRows() {
		return Math.max(1, unscaledHeight / CELL_H);
	}

	private int gridCount() {
		// In CHAPTERS the count comes from the book's metadata; in VERSES it is the verse count of
		// the selected chapter.
		return stage == Stage.CHAPTERS ? BibleLibrary.meta(selectedBookId).chapters()
				: BibleLibrary.book(selectedBookId).verses(selectedChapter).size();
	}

	private int lastPage() {
		if (stage == Stage.BOOKS) {
			return 0;
		}
		// Each page shows two leaves. Example: 7 columns × 12 rows = 84 cells per leaf and 168 per
		// page; 150 chapters give (149)/168 = 0, one page, and 200 give 1, two pages.
		return Math.max(0, (gridCount() - 1) / (gridColumns() * gridRows() * 2));
	}

	private void turnPage(int delta) {
		page = class_3532.method_15340(page + delta, 0, lastPage());
	}

	private void goBack() {
		// At BOOKS, back returns to the reader if one was open; otherwise it calls method_25419.
		switch (stage) {
			case BOOKS -> {
				if (openedAt != null) {
					BibleClientHooks.openReader(openedAt, mainHand);
				} else {
					this.method_25419();
				}
			}
			case CHAPTERS -> open(Stage.BOOKS, selectedBookId, 0);
			case VERSES -> open(Stage.CHAPTERS, selectedBookId, selectedChapter);
		}
	}

	@Override
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		frame.draw(graphics);
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		// Cleared before drawing so that only the entries drawn in this frame can be clicked.
		hits.clear();
		graphics.method_25300(this.field_22793, title(), frame.centerX(), frame.navY + 6, LABEL);

		if (stage == Stage.BOOKS) {
			List<BookMeta> old = testament(true);
			renderBookLeaf(graphics, frame.leftTextX, frame.leftPageCenterX, "screen.bridara.oldTestament", old, 0,
					mouseX, mouseY);
			// select looks book hits up in the whole library index, so New Testament hits are
			// offset by the Old Testament count; this needs the index to list all Old Testament
			// books first.
			renderBookLeaf(graphics, frame.rightTextX, frame.rightPageCenterX, "screen.bridara.newTestament",
					testament(false), old.size(), mouseX, mouseY);
		} else {
			renderGrid(graphics, mouseX, mouseY);
		}
	}

	private String title() {
		return switch (stage) {
			case BOOKS -> class_2561.method_43471("screen.bridara.contents").getString();
			case CHAPTERS -> BibleLibrary.meta(selectedBookId).name();
			case VERSES -> BibleLibrary.meta(selectedBookId).name() + " " + (selectedChapter + 1);
		};
	}

	private void drawHeading(class_332 graphics, int columnX, int centerX, String text) {
		// Centres the heading by its scaled width, then translates before scaling so the text is
		// drawn at the origin.
		float renderedWidth = this.field_22793.method_1727(text) * HEAD_SCALE;
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(centerX - renderedWidth / 2.0F, frame.headingY, 0.0F);
		graphics.method_51448().method_22905(HEAD_SCALE, HEAD_SCALE, 1.0F);
		graphics.method_51433(this.field_22793, text, 0, 0, HEAD, false);
		graphics.method_51448().method_22909();
		// The rule is drawn after the pose is popped, so it spans the full unscaled column width.
		graphics.method_25294(columnX, frame.headingRuleY, columnX + frame.columnWidth, frame.headingRuleY + 1, RULE);
	}

	private void renderBookLeaf(class_332 graphics, int leafX, int centerX, String headingKey, List<BookMeta> books,
			int indexOffset, int mouseX, int mouseY) {
		drawHeading(graphics, leafX, centerX, class_2561.method_43471(headingKey).getString().toUpperCase(Locale.ROOT));

		int columns = columnsFor(books.size());
		// Books fill the leaf column by column: rows is the rounded-up height, and i / rows picks
		// the column.
		int rows = (books.size() + columns - 1) / columns;
		int columnW = unscaledWidth / columns;

		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(leafX, frame.bodyTop, 0.0F);
		graphics.method_51448().method_22905(entryScale, entryScale, 1.0F);
		for (int i = 0; i < books.size(); i++) {
			int ux = (i / rows) * columnW;
			int uy = (i % rows) * ENTRY_H;
			// Converts the unscaled entry position to screen pixels, matching the pose transform;
			// for example, ux 100 at scale 0.78 lands 78 pixels right of leafX. The same rectangle
			// drives hover and the Hit.
			int sx = leafX + Math.round(ux * entryScale);
			int sy = frame.bodyTop + Math.round(uy * entryScale);
			int sw = Math.round(columnW * entryScale);
			int sh = Math.round(ENTRY_H * entryScale);
			if (mouseX >= sx && mouseX < sx + sw && mouseY >= sy && mouseY < sy + sh) {
				// The hover box is drawn in unscaled coordinates because the scaled pose is still
				// active.
				graphics.method_25294(ux - 2, uy - 1, ux + columnW - 3, uy + ENTRY_H - 2, HOVER);
			}
			hits.add(new Hit(indexOffset + i, sx, sy, sw, sh));
			graphics.method_51433(this.field_22793, books.get(i).name(), ux, uy, INK, false);
		}
		graphics.method_51448().method_22909();
	}

	private void renderGrid(class_332 graphics, int mouseX, int mouseY) {
		String heading = BibleLibrary.meta(selectedBookId).name().toUpperCase(Locale.ROOT);
		if (stage == Stage.VERSES) {
			heading = heading + " " + (selectedChapter + 1);
		}
		String subtitle = class_2561.method_43471(stage == Stage.CHAPTERS ? "screen.bridara.selectChapter"
				: "screen.bridara.selectVerse").getString();
		drawHeading(graphics, frame.leftTextX, frame.leftPageCenterX, heading);
		drawHeading(graphics, frame.rightTextX, frame.rightPageCenterX, subtitle.toUpperCase(Locale.ROOT));

		int columns = gridColumns();
		int rows = gridRows();
		int perLeaf = columns * rows;
		// Index of the first cell on this page: each page covers two leaves of perLeaf cells.
		int first = page * perLeaf * 2;
		int count = gridCount();

		for (int leaf = 0; leaf < 2; leaf++) {
			int leafX = leaf == 0 ? frame.leftTextX : frame.rightTextX;

			graphics.method_51448().method_22903();
			graphics.method_51448().method_46416(leafX, frame.bodyTop, 0.0F);
			graphics.method_51448().method_22905(entryScale, entryScale, 1.0F);
			for (int local = 0; local < perLeaf; local++) {
				// The left leaf shows the first perLeaf cells of the page, and the right leaf
				// shows the next perLeaf.
				int index = first + leaf * perLeaf + local;
				if (index >= count) {
					break;
				}
				// Grid cells fill row by row, unlike the column-by-column book lists.
				int ux = (local % columns) * CELL_W;
				int uy = (local / columns) * CELL_H;
				int sx = leafX + Math.round(ux * entryScale);
				int sy = frame.bodyTop + Math.round(uy * entryScale);
				int sw = Math.round(CELL_W * entryScale);
				int sh = Math.round(CELL_H * entryScale);
				if (mouseX >= sx && mouseX < sx + sw && mouseY >= sy && mouseY < sy + sh) {
					graphics.method_25294(ux - 1, uy - 1, ux + CELL_W - 3, uy + CELL_H - 3, HOVER);
				}
				hits.add(new Hit(index, sx, sy, sw, sh));
				// Labels are one-based, while hit indices stay zero-based.
				String label = String.valueOf(index + 1);
				// Centres the number within the cell width minus 2.
				graphics.method_51433(this.field_22793, label,
						ux + (CELL_W - 2 - this.field_22793.method_1727(label)) / 2, uy, INK, false);
			}
			graphics.method_51448().method_22909();
		}

		// The page indicator appears only when there is more than one page.
		if (lastPage() > 0) {
			String hint = (page + 1) + " / " + (lastPage() + 1);
			graphics.method_25300(this.field_22793, hint, frame.centerX(), frame.pageNumberY, MUTED);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Buttons get the first chance at a click before the entry hits are tested.
		if (super.method_25402(mouseX, mouseY, button)) {
			return true;
		}
		// Only button 0 selects an entry.
		if (button != 0) {
			return false;
		}
		for (Hit hit : hits) {
			if (hit.contains(mouseX, mouseY)) {
				select(hit.index());
				return true;
			}
		}
		return false;
	}

	private void select(int index) {
		switch (stage) {
			case BOOKS -> open(Stage.CHAPTERS, BibleLibrary.index().get(index).id(), 0);
			// The hit index is the zero-based chapter.
			case CHAPTERS -> open(Stage.VERSES, selectedBookId, index);
			case VERSES -> {
				// Chapter and verse are zero-based indices into the book.
				ReadingPosition chosen = new ReadingPosition(selectedBookId, selectedChapter, index);
				// Saves before reopening, so the reader opens at the position just stored for that
				// hand.
				BibleClientHooks.save(chosen, mainHand);
				BibleClientHooks.openReader(chosen, mainHand);
			}
		}
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Scrolling down moves to the next page; the scroll is always consumed, and in BOOKS the
		// clamp keeps the page at 0.
		turnPage(scrollY < 0 ? 1 : -1);
		return true;
	}

	@Override
	public boolean method_25404(int key, int scancode, int modifiers) {
		// Escape steps back only past BOOKS; at BOOKS the superclass handles it.
		if (key == GLFW.GLFW_KEY_ESCAPE && stage != Stage.BOOKS) {
			goBack();
			return true;
		}
		return super.method_25404(key, scancode, modifiers);
	}
}
