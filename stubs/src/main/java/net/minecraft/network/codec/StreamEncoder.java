package net.minecraft.network.codec;

/** Stand-in of Minecraft's StreamEncoder: writes a value to a buffer. */
@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
