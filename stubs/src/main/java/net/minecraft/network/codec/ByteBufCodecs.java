package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;

/** Stand-in of Minecraft's ByteBufCodecs: the codecs of plain values over any netty buffer. */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> FriendlyByteBuf.writeUtf(buf, text, Short.MAX_VALUE), buf -> FriendlyByteBuf.readUtf(buf, Short.MAX_VALUE));
    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of(FriendlyByteBuf::writeByteArray, FriendlyByteBuf::readByteArray);
}
