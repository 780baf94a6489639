/*
 * Connects the config library to NeoForge's lifecycle. The constructor runs the shared init and
 * then registers listeners on the mod bus, for client setup and payload registration, and on the
 * game bus, for server start and stop and player login and logout. Server configs load before the
 * server starts. Each player who logs in receives one payload per synced config file, which the
 * client applies on its main thread. A client leaves server configs loaded until it quits a remote
 * server or its own server stops.
 */
package com.evladex.configapi.neoforge;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.config.ConfigEvents;
import com.evladex.configapi.config.network.ConfigNetwork;
import com.evladex.configapi.config.network.ConfigPacketPayload;
import com.evladex.configapi.platform.Services;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("configapi")
public class ConfigAPINeoForge {
    public ConfigAPINeoForge(IEventBus bus) {
        // Shared setup runs at construction, before any of the listeners below can fire.
        ConfigAPI.init();
        bus.addListener(this::onClientSetup);
        bus.addListener(this::registerPayloadHandler);
        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(this::onServerStopped);
    }

    // client side
    private void onClientSetup(FMLClientSetupEvent event) {
        ConfigEvents.onClientLoad();
        // Screen creation is queued onto the client's main thread. It is skipped when the platform
        // exposes no config screen service.
        Minecraft.getInstance().execute(() -> {
            if (Services.CONFIG_SCREEN != null) {
                Services.CONFIG_SCREEN.createConfigScreen();
            }
        });
    }

    // side-independent
    private void registerPayloadHandler(final RegisterPayloadHandlersEvent event) {
        // enqueueWork applies the received file on the main game thread. If acceptSyncedConfigs
        // throws, the exceptionally branch catches it and disconnects the client instead of
        // leaving it half-synced.
        event.registrar("configapi")
                .playToClient(
                        ConfigPacketPayload.TYPE,
                        ConfigPacketPayload.CODEC,
                        (payload, context) -> context.enqueueWork(() -> ConfigNetwork.acceptSyncedConfigs(payload.getFileName(), payload.getContents()))
                                .exceptionally(e -> {
                                    context.disconnect(Component.literal("Failed ConfigSync: " + e.getMessage()));
                                    return null;
                                })
                );
    }

    // server side
    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Loading here, before the server accepts players, means getConfigSync already has data
        // when the first login sync is sent.
        ConfigEvents.onServerLoad(event.getServer());
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players get synced. Files are sent as separate payloads, so a client
        // with three synced files receives three packets in list order.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            List<ConfigPacketPayload> configData = ConfigNetwork.getConfigSync();
            if (!configData.isEmpty()) {
                for (ConfigPacketPayload payload : configData) {
                    PacketDistributor.sendToPlayer(serverPlayer, payload);
                }
            }
        }
    }

    /**
     * The client leaving a server that it does not host drops the synced server configs; a hosted
     * world unloads them when its server stops.
     */
    private void onPlayerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        if (!Minecraft.getInstance().isLocalServer()) {
            ConfigEvents.onUnloadServer();
        }
    }

    private void onServerStopped(ServerStoppedEvent event) {
        ConfigEvents.onUnloadServer();
    }
}
