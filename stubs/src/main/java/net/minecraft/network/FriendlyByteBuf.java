// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A packet's bytes: written in order, then read back in the same order. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /**
     * Reads on with no byte limit, where Minecraft throws once a VarInt runs past five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    /** Fails on text longer than maxLength characters. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) {
            // Throws IllegalArgumentException here, where Minecraft throws an EncoderException.
            throw new IllegalArgumentException("text of " + text.length() + " characters, over the limit of " + maxLength);
        }
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        out.writeBytes(utf);
        return this;
    }

    /** Fails on text longer than maxLength characters. */
    public String m_130136_(int maxLength) {
        int length = readVarInt();
        String text = new String(readable(), readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        if (text.length() > maxLength) {
            throw new IllegalStateException("received text of " + text.length() + " characters, over the limit of " + maxLength);
        }
        return text;
    }

    private int readByte() {
        return readable()[readIndex++] & 0xFF;
    }

    private byte[] readable() {
        if (bytes == null) {
            bytes = out.toByteArray();
        }
        return bytes;
    }
}
