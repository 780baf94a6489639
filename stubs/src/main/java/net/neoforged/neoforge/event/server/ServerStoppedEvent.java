package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in of NeoForge's ServerStoppedEvent: posted once the server has stopped. */
public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
