/*
 * Carries one config file's name and raw bytes as a custom network payload. The codec writes the
 * name as a UTF-8 string, then the contents as a length-prefixed byte array, and rebuilds the
 * payload through the two-argument constructor.
 */
package com.evladex.configapi.config.network;

import com.evladex.configapi.api.SimpleResourceLocation;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jetbrains.annotations.NotNull;

public class ConfigPacketPayload implements CustomPacketPayload {
    /**
     * Registered as a play-to-client channel, so this payload only travels from server to client.
     */
    public static final Type<ConfigPacketPayload> TYPE = new Type<>(SimpleResourceLocation.location("configapi", "snyc"));
    /**
     * Field order matters: decoding reads the name before the bytes, so swapping the two pairs
     * breaks every peer using the other order.
     */
    public static final StreamCodec<FriendlyByteBuf, ConfigPacketPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ConfigPacketPayload::getFileName,
            ByteBufCodecs.BYTE_ARRAY, ConfigPacketPayload::getContents,
            ConfigPacketPayload::new
    );

    private final String fileName;
    /**
     * Kept as the array passed in, without a copy, and getContents hands back that same array.
     */
    private final byte[] contents;

    public ConfigPacketPayload(String fileName, byte[] contents) {
        this.fileName = fileName;
        this.contents = contents;
    }

    public ConfigPacketPayload(FriendlyByteBuf buf) {
        // Reads in the same order the codec writes: name first, then the byte array.
        this(buf.readUtf(), buf.readByteArray());
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public byte[] getContents() {
        return contents;
    }

    public String getFileName() {
        return fileName;
    }
}
