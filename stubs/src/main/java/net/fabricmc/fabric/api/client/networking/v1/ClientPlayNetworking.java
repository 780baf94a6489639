package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in of Fabric API's ClientPlayNetworking: the client's receivers of payloads. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** A receiver for every play connection; it runs on the client's task queue. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        ClientPacketListener.registerPayloadHandler(type, (payload, listener) -> handler.receive(payload, Minecraft::getInstance));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        Minecraft client();
    }
}
