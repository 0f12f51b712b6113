package com.bridara.client;

import com.bridara.bible.ReadingPosition;
import com.bridara.client.screen.BibleContentsScreen;
import com.bridara.client.screen.BibleScreen;
import com.bridara.network.ModNetworking;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_310;
import net.minecraft.class_437;

/** Client-side entry points for opening Bible screens and saving the reading position. */
public final class BibleClientHooks {

    private BibleClientHooks() {}

    /** Opens the reader at the position, or the contents screen when there is none. */
    public static void open(ReadingPosition position, boolean mainHand) {
        // A null position means nothing has been saved yet. The contents screen then opens with no
        // current position.
        if (position == null) {
            openContents(null, mainHand);
        } else {
            openReader(position, mainHand);
        }
    }

    /** Open the reader directly. */
    public static void openReader(ReadingPosition position, boolean mainHand) {
        // Skips the contents screen and goes straight to the given chapter.
        open(new BibleScreen(position, mainHand));
    }

    public static void open(class_437 screen) {
        // Replaces whatever screen is currently shown.
        class_310.method_1551().method_1507(screen);
    }

    /** Open the table of contents. */
    public static void openContents(ReadingPosition position, boolean mainHand) {
        open(new BibleContentsScreen(position, mainHand));
    }

    public static void save(ReadingPosition position, boolean mainHand) {
        // Only sends a packet carrying the position and hand flag. Nothing is stored on the client
        // here.
        NetworkManager.sendToServer(new ModNetworking.SaveReadingPosition(position, mainHand));
    }
}
