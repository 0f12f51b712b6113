package net.minecraft;

import java.util.Arrays;

/** Stand-in for the game's RegistryByteBuf: a plain byte buffer, read in the order it was written. */
public class class_9129 {
    private byte[] bytes = new byte[16];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the " + writerIndex + " bytes written");
        }
        return bytes[readerIndex++];
    }
}
