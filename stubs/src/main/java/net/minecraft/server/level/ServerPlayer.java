package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** Stand-in of Minecraft's ServerPlayer: a player on the server, reached through its connection. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
