package net.minecraft;

import com.mojang.serialization.Codec;

/** Stand-in for the game's ComponentType: a data component's persistent codec and its packet codec. */
public interface class_9331<T> {
    Codec<T> getCodec();

    class_9139<? super class_9129, T> getPacketCodec();

    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    /** Stand-in for ComponentType.Builder. */
    class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            Codec<T> codec = this.codec;
            // A packet codec that was never set stays null here, where the game's builder derives
            // one from the persistent codec.
            class_9139<? super class_9129, T> packetCodec = this.packetCodec;
            return new class_9331<>() {
                @Override
                public Codec<T> getCodec() {
                    return codec;
                }

                @Override
                public class_9139<? super class_9129, T> getPacketCodec() {
                    return packetCodec;
                }
            };
        }
    }
}
