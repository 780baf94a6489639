package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in of Minecraft's ClientPacketListener: the client's end of the play connection. A custom
 * payload arrives as bytes, is decoded here and handled on the client's task queue.
 */
public class ClientPacketListener {
    private static final Map<ResourceLocation, BiConsumer<CustomPacketPayload, ClientPacketListener>> HANDLERS = new ConcurrentHashMap<>();

    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
        connection.setClientListener(this);
    }

    /** How the loaders' networking registers the client's handler of a payload type. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerPayloadHandler(CustomPacketPayload.Type<T> type, BiConsumer<T, ClientPacketListener> handler) {
        HANDLERS.put(type.id(), (BiConsumer<CustomPacketPayload, ClientPacketListener>) handler);
    }

    public void handleCustomPayload(byte[] bytes) {
        CustomPacketPayload payload = Connection.decode(bytes);
        BiConsumer<CustomPacketPayload, ClientPacketListener> handler = HANDLERS.get(payload.type().id());
        Minecraft.getInstance().execute(() -> {
            System.out.println("[client] handling " + payload.type().id());
            if (handler != null) handler.accept(payload, this);
        });
    }

    public Connection getConnection() {
        return connection;
    }
}
