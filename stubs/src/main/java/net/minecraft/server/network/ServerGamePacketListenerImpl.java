package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in of Minecraft's ServerGamePacketListenerImpl: a player's server end of the play connection. */
public class ServerGamePacketListenerImpl {
    private final Connection connection;
    private final ServerPlayer player;

    /**
     * The server argument is dropped here, while the game's listener keeps it.
     */
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
        player.connection = this;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Connection getConnection() {
        return connection;
    }

    public void send(CustomPacketPayload payload) {
        connection.send(payload);
    }

    /**
     * This only closes the connection; the game's disconnect first sends the reason in a
     * disconnect packet.
     */
    public void disconnect(Component reason) {
        connection.disconnect(reason);
    }
}
