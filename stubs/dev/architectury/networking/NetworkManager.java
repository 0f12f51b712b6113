package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Stand-in for Architectury's NetworkManager, for one process that holds the client and the integrated server:
 * a payload sent to the server is written to bytes with its codec, read back, and handed to its receiver with
 * the client's player; queued work runs at once, on this thread, which is the game thread.
 */
public final class NetworkManager {
    private static final Map<class_2960, Receiver<?>> RECEIVERS = new HashMap<>();

    private record Receiver<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
    }

    private NetworkManager() {}

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> id,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.put(id.id(), new Receiver<>(codec, receiver));
        class_2378.LOG.add("payload " + id.id());
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void sendToServer(T payload) {
        Receiver<T> target = (Receiver<T>) RECEIVERS.get(payload.method_56479().id());
        class_9129 buf = new class_9129();
        target.codec().encode(buf, payload);
        T received = target.codec().decode(buf);
        class_1657 player = class_310.method_1551().player;
        target.receiver().receive(received, new PacketContext() {
            @Override
            public class_1657 getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                task.run();
            }
        });
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }
}
