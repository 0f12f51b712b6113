package net.minecraft;

import java.nio.charset.StandardCharsets;

/** Stand-in for the game's PacketCodecs: booleans as a byte, ints as VarInts, strings as UTF-8 after their length. */
public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 =
            class_9139.ofStatic((buf, value) -> buf.writeByte(value ? 1 : 0), buf -> buf.readByte() != 0);
    public static final class_9139<class_9129, Integer> field_48550 =
            class_9139.ofStatic(class_9135::writeVarInt, class_9135::readVarInt);
    public static final class_9139<class_9129, String> field_48554 = class_9139.ofStatic((buf, value) -> {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, utf8.length);
        for (byte b : utf8) {
            buf.writeByte(b);
        }
    }, buf -> {
        byte[] utf8 = new byte[readVarInt(buf)];
        for (int i = 0; i < utf8.length; i++) {
            utf8[i] = buf.readByte();
        }
        return new String(utf8, StandardCharsets.UTF_8);
    });

    private class_9135() {}

    /** Seven bits a byte, low bits first; the top bit says that another byte follows. */
    private static void writeVarInt(class_9129 buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(class_9129 buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
