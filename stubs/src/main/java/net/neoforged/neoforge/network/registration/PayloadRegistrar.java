package net.neoforged.neoforge.network.registration;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.ClientPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Stand-in of NeoForge's PayloadRegistrar: registers a payload's codec and its handler. */
public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    /** A payload sent by the server and handled by the client. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Connection.registerPayload(type, codec);
        ClientPacketListener.registerPayloadHandler(type, (payload, listener) -> handler.handle(payload, new ClientPayloadContext(listener)));
        // Prints to stdout, which NeoForge does not; there the version is checked against the
        // other side's when connecting.
        System.out.println("[NeoForge] registered payload " + type.id() + " (version " + version + ") to client");
        return this;
    }
}
