package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in of NeoForge's PacketDistributor: sends payloads to players. */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Sent singly; NeoForge bundles several payloads together.
        player.connection.send(payload);
        for (CustomPacketPayload next : payloads) player.connection.send(next);
    }
}
