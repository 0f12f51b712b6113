/*
 * Shows a placeholder page with the heading in the nav band, an enlarged "coming soon" title
 * centred in the body and a smaller note beneath it, all placed from BookFrame's layout.
 * Initialisation lays out the frame before placing the back button, because the button reads the
 * frame's coordinates. The background pass draws the frame and the main pass draws text over it.
 * The back button reopens the reader with the stored position and hand flag.
 */
package com.bridara.client.screen;

import com.bridara.bible.ReadingPosition;
import com.bridara.client.BibleClientHooks;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Placeholder screen for content that isn't available yet. */
public class BibleComingSoonScreen extends class_437 {

    /** The title renders larger than body text. */
    private static final float TITLE_SCALE = 1.6f;

    private static final int LABEL = 0xFFF1ECE2;
    private static final int HEAD = 0xFF5A4A33;
    private static final int MUTED = 0xFF6B5C48;

    private final class_2561 heading;
    private final ReadingPosition returnTo;
    private final boolean mainHand;
    private final BookFrame frame = new BookFrame();

    public BibleComingSoonScreen(class_2561 heading, ReadingPosition returnTo, boolean mainHand) {
        super(heading);
        this.heading = heading;
        this.returnTo = returnTo;
        this.mainHand = mainHand;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        frame.layout(field_22789, field_22790);

        // Back button returns to the reader at the saved position.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.bridara.back"),
                        b -> BibleClientHooks.openReader(returnTo, mainHand))
                .method_46434(frame.artLeft, frame.navY, frame.navButtonW, BookFrame.NAV_H).method_46431());
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        frame.draw(g);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);

        // Book name centred in the nav band.
        g.method_27534(this.field_22793, heading, frame.centerX(), frame.navY + 6, LABEL);

        class_2561 soon = class_2561.method_43471("screen.bridara.comingSoon");
        // The measured width is multiplied by the scale so centring matches the drawn size; for
        // example, 100 px of text becomes 160 wide, so it starts 80 left of centre.
        float sw = this.field_22793.method_27525(soon) * TITLE_SCALE;
        // Vertical midpoint of the body area; both the title and the note are placed from it.
        int cy = (frame.bodyTop + frame.bodyBottom) / 2;
        // The push and matching pop confine the translate and scale to the title, so the note
        // below draws at normal size.
        g.method_51448().method_22903();
        // This moves the origin to the scaled title's top-left corner, so drawing at 0,0 centres
        // it both ways.
        g.method_51448().method_46416(frame.centerX() - sw / 2f, cy - this.field_22793.field_2000 * TITLE_SCALE / 2f, 0);
        g.method_51448().method_22905(TITLE_SCALE, TITLE_SCALE, 1f);
        g.method_51439(this.field_22793, soon, 0, 0, HEAD, false);
        g.method_51448().method_22909();

        // The note sits 14 units below the body midpoint, unscaled.
        g.method_27534(this.field_22793,
                class_2561.method_43471("screen.bridara.comingSoonNote"),
                frame.centerX(), cy + 14, MUTED);
    }
}
