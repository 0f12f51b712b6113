/*
 * Registers and handles a client-to-server packet that writes a reading position onto a Bible
 * stack held by the sending player. init() binds the payload's type and codec to a receiver. Each
 * received payload is queued, and apply() later picks the hand and stores the position as a data
 * component on that stack.
 */
package com.bridara.network;

import com.bridara.bible.ReadingPosition;
import com.bridara.item.BibleItem;
import com.bridara.registry.ModDataComponents;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client-to-server packet for persisting the reader's place.
 *
 * <p>The server only updates the stack in the hand named by the packet, and only if that stack
 * still holds a Bible.</p>
 */
public final class ModNetworking {
    private ModNetworking() {}

    public static void init() {
        // Queuing defers apply() to the game thread, so the player's stack is read and changed
        // there rather than on the network thread.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SaveReadingPosition.TYPE,
                SaveReadingPosition.STREAM_CODEC, (payload, context) -> context.queue(() -> apply(payload, context.getPlayer())));
    }

    private static void apply(SaveReadingPosition payload, class_1657 player) {
        // With no player there is no hand to read, so the packet is dropped.
        if (player == null) {
            return;
        }
        // The boolean alone chooses between the two hands, so a packet can name no other slot.
        class_1268 hand = payload.mainHand() ? class_1268.field_5808 : class_1268.field_5810;
        class_1799 stack = player.method_5998(hand);
        // An empty hand holds no BibleItem, so it fails this check and nothing is written.
        if (stack.method_7909() instanceof BibleItem) {
            stack.method_57379(ModDataComponents.READING_POSITION.get(), payload.position());
        }
    }

    public record SaveReadingPosition(ReadingPosition position, boolean mainHand) implements class_8710 {
        /**
         * The id "bridara:save_reading_position" must be the same on client and server.
         */
        public static final class_8710.class_9154<SaveReadingPosition> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("bridara", "save_reading_position"));
        /**
         * The position is encoded first and the boolean second. Decoding reads them in the same
         * order and passes them to the record constructor.
         */
        public static final class_9139<class_9129, SaveReadingPosition> STREAM_CODEC =
                class_9139.method_56435(ReadingPosition.STREAM_CODEC, SaveReadingPosition::position,
                        class_9135.field_48547, SaveReadingPosition::mainHand, SaveReadingPosition::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
