package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.codec.StreamEncoder;

/** Stand-in of Minecraft's FriendlyByteBuf: a netty ByteBuf over the storage of the one it wraps (with indices of its own), with the game's var-int, string, byte-array and map helpers. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Reading or writing moves only this buffer's own indices, not the wrapped buffer's, unlike
     * Minecraft, whose FriendlyByteBuf delegates every call to the wrapped buffer.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }

    /** A UTF-8 string of at most maxLength chars, after its byte length as a var-int. */
    public static String readUtf(ByteBuf buf, int maxLength) {
        int bytes = readVarInt(buf);
        // Bad lengths here and in readByteArray throw IllegalStateException, where Minecraft
        // throws netty's DecoderException.
        if (bytes < 0 || bytes > maxLength * 3 || bytes > buf.readableBytes()) throw new IllegalStateException("Bad string length " + bytes);
        String text = buf.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        return text;
    }

    public static void writeUtf(ByteBuf buf, CharSequence text, int maxLength) {
        // A string that is too long throws IllegalStateException here, where Minecraft throws
        // netty's EncoderException.
        if (text.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length).writeBytes(bytes);
    }

    public static byte[] readByteArray(ByteBuf buf) {
        int length = readVarInt(buf);
        if (length < 0 || length > buf.readableBytes()) throw new IllegalStateException("Bad byte array length " + length);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    public static void writeByteArray(ByteBuf buf, byte[] bytes) {
        writeVarInt(buf, bytes.length).writeBytes(bytes);
    }

    public String readUtf() {
        return readUtf(this, Short.MAX_VALUE);
    }

    public FriendlyByteBuf writeUtf(String text) {
        writeUtf(this, text, Short.MAX_VALUE);
        return this;
    }

    public byte[] readByteArray() {
        return readByteArray(this);
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeByteArray(this, bytes);
        return this;
    }

    /** The raw bytes, without a length. */
    @Override
    public FriendlyByteBuf writeBytes(byte[] bytes) {
        super.writeBytes(bytes);
        return this;
    }

    /** The entry count as a var-int, then each key and value. */
    public <K, V> void writeMap(Map<K, V> map, StreamEncoder<? super FriendlyByteBuf, K> keyWriter, StreamEncoder<? super FriendlyByteBuf, V> valueWriter) {
        writeVarInt(this, map.size());
        map.forEach((key, value) -> {
            keyWriter.encode(this, key);
            valueWriter.encode(this, value);
        });
    }
}
