package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in of NeoForge's ClientPlayerNetworkEvent: the local player's connection to a server. */
public abstract class ClientPlayerNetworkEvent extends Event {

    /** Posted on the client when the local player leaves a server, hosted or remote. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
