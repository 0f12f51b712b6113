package com.bridara.client.screen;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Geometry of the open book, shared by every screen that is drawn inside it.
 *
 * <p>The background is a 1774x887 texture. It is scaled so that its art rectangle fills the area
 * between the nav row and the footer; text positions are fractions of the full texture's drawn size.
 */
final class BookFrame {
	static final class_2960 OPEN_BOOK =
			class_2960.method_60655("bridara", "textures/gui/open_bible.png");
	static final int TEXTURE_W = 1774;
	static final int TEXTURE_H = 887;

	// Offset and size of the art rectangle within the texture, as fractions, and its aspect ratio.
	private static final float ART_X0 = 0.04791432F;
	private static final float ART_Y0 = 0.03945885F;
	private static final float ART_FRACTION_W = 0.903044F;
	private static final float ART_FRACTION_H = 0.92784667F;
	private static final float ART_ASPECT = 1.946537F;

	static final int NAV_H = 20;
	static final int NAV_GAP = 9;
	static final int FOOTER_H = 20;
	static final int FOOTER_GAP = 6;
	private static final int EDGE_SLACK = 6;
	private static final int SIDE_PADDING = 12;

	/** Nav row, above the artwork. */
	int navY;
	int navButtonW;

	/** The art rectangle on screen. */
	int artLeft, artTop, artWidth, artHeight;

	/** Where the whole texture is drawn. */
	int left, top, width, height;

	/** Left text edge of the left page. */
	int leftTextX;
	/** Left text edge of the right page. */
	int rightTextX;
	int columnWidth;

	/** Row for a heading's text; its rule sits just below. */
	int headingY;
	int headingRuleY;

	/** Top and bottom of the body area. */
	int bodyTop;
	int bodyBottom;

	/** Centered page indicator under the two leaves. */
	int pageNumberY;

	/** Centre of each leaf's writing; headings are centred here. */
	int leftPageCenterX;
	int rightPageCenterX;

	/** Footer row for controls under the book. */
	int footerY;

	void layout(int screenWidth, int screenHeight) {
		// Fit the art rectangle between the nav row and the footer, keeping its aspect ratio.
		int chrome = NAV_H + NAV_GAP + FOOTER_H + FOOTER_GAP;
		// Floors of 90 and 200 keep a usable book on tiny screens, at the cost of overflowing
		// them.
		int availableH = Math.max(90, screenHeight - chrome - EDGE_SLACK);
		int availableW = Math.max(200, screenWidth - SIDE_PADDING);
		// Bounded by whichever runs out first. E.g. 427x240: availableH = 240 - 55 - 6 = 179,
		// giving 348 wide; availableW is 415, so artWidth = 348 and artHeight = 179.
		artWidth = Math.min(availableW, Math.round(availableH * ART_ASPECT));
		artHeight = Math.round(artWidth / ART_ASPECT);
		int compositionH = NAV_H + NAV_GAP + artHeight + FOOTER_GAP + FOOTER_H;
		artLeft = (screenWidth - artWidth) / 2;
		// The composition is centred vertically, but never so high that navY drops below 0.
		artTop = Math.max(NAV_H + NAV_GAP, (screenHeight - compositionH) / 2 + NAV_H + NAV_GAP);

		navY = artTop - NAV_GAP - NAV_H;
		footerY = artTop + artHeight + FOOTER_GAP;

		// Size the whole texture so that its art rectangle lands on the one computed above.
		width = Math.round(artWidth / ART_FRACTION_W);
		height = Math.round(artHeight / ART_FRACTION_H);
		left = artLeft - Math.round(ART_X0 * width);
		top = artTop - Math.round(ART_Y0 * height);

		// E.g. 348 * 0.18 = 63 is raised to the 74 minimum.
		navButtonW = class_3532.method_15340(Math.round(artWidth * 0.18F), 74, 120);

		// Fractions of the whole texture's drawn size, not of the art rectangle.
		leftTextX = left + Math.round(width * 0.13F);
		rightTextX = left + Math.round(width * 0.53F);
		columnWidth = Math.max(64, Math.round(width * 0.335F));
		headingY = top + Math.round(height * 0.082F);
		headingRuleY = top + Math.round(height * 0.106F);
		bodyTop = top + Math.round(height * 0.122F);
		bodyBottom = top + Math.round(height * 0.818F);
		pageNumberY = top + Math.round(height * 0.84F);

		leftPageCenterX = left + Math.round(width * 0.298F);
		rightPageCenterX = left + Math.round(width * 0.698F);
	}

	void draw(class_332 graphics) {
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(left, top, 0.0F);
		// Width and height are rounded separately, so the texture can be stretched slightly
		// unevenly to fill them.
		graphics.method_51448().method_22905(width / (float) TEXTURE_W, height / (float) TEXTURE_H, 1.0F);
		graphics.method_25290(OPEN_BOOK, 0, 0, 0.0F, 0.0F, TEXTURE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);
		graphics.method_51448().method_22909();
	}

	/** Horizontal centre of the art rectangle, where titles and the page number sit. */
	int centerX() {
		return artLeft + artWidth / 2;
	}
}
