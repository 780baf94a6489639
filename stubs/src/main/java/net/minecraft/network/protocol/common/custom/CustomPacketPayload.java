package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** Stand-in of Minecraft's CustomPacketPayload: a mod's packet, known on the wire by the id of its type. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
