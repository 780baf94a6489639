package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in of NeoForge's ServerAboutToStartEvent: posted before the server loads its world. */
public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) {
        super(server);
    }
}
