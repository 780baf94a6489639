/*
 * Wires the config system into Fabric's lifecycle on both sides. Common init sets up ConfigAPI,
 * registers the sync payload for server-to-client play packets, and loads or unloads server
 * configs along with the server, and every joining player gets one payload per synced config file.
 * Client init loads client configs once the client starts, drops server configs on disconnect
 * unless method_1542 holds, and passes each received payload to ConfigNetwork on the client's
 * executor.
 */
package com.evladex.configapi.fabric;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.config.ConfigEvents;
import com.evladex.configapi.config.network.ConfigNetwork;
import com.evladex.configapi.config.network.ConfigPacketPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class ConfigAPIFabric implements ModInitializer, ClientModInitializer {
    @Override
    public void onInitialize() {
        ConfigAPI.init();

        // The payload type has to be registered here before any join handler sends it or the
        // client receiver can decode it.
        PayloadTypeRegistry.playS2C().register(ConfigPacketPayload.TYPE, ConfigPacketPayload.CODEC);


        ServerLifecycleEvents.SERVER_STARTING.register(ConfigEvents::onServerLoad);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ConfigEvents.onUnloadServer());

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 serverPlayer = handler.method_32311();

            List<ConfigPacketPayload> configData = ConfigNetwork.getConfigSync();

            if (!configData.isEmpty()) {
                for (ConfigPacketPayload payload : configData) {
                    ServerPlayNetworking.send(serverPlayer, payload);
                }
            }
        });
    }

    @Override
    public void onInitializeClient() {
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> ConfigEvents.onClientLoad());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // This is the same check as in ConfigNetwork.acceptSyncedConfigs, so server configs
            // are dropped in exactly the case where synced ones were accepted.
            if (!client.method_1542()) {
                ConfigEvents.onUnloadServer();
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(ConfigPacketPayload.TYPE, (payload, context) -> {
            String fileName = payload.getFileName();
            byte[] contents = payload.getContents();
            context.client().execute(() -> ConfigNetwork.acceptSyncedConfigs(fileName, contents));
        });
    }
}
