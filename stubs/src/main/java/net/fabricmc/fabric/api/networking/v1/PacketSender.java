package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in of Fabric API's PacketSender: sends payloads to the other side of a connection. */
@FunctionalInterface
public interface PacketSender {
    void sendPacket(CustomPacketPayload payload);
}
