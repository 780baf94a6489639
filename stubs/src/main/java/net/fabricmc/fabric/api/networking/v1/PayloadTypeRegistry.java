package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in of Fabric API's PayloadTypeRegistry: the codecs of the payloads of one phase and direction. */
public interface PayloadTypeRegistry<B extends FriendlyByteBuf> {
    <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec);

    /** Play phase, server to client. */
    static PayloadTypeRegistry<FriendlyByteBuf> playS2C() {
        return Connection::registerPayload;
    }
}
