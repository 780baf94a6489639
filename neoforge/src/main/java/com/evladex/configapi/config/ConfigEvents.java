package com.evladex.configapi.config;

import net.minecraft.server.MinecraftServer;

/**
 * The game events the loaders pass on to the configs.
 */
public final class ConfigEvents {

    private ConfigEvents() {}

    /**
     * Loads the client configs once the client has started.
     */
    public static void onClientLoad() {
        // Client configs are loaded only from here, not when tracked.
        ConfigTracker.get().loadConfigsForType(Config.ConfigType.CLIENT);
    }

    /**
     * Loads the server configs from the world of a starting server.
     *
     * @param server the starting {@link MinecraftServer}
     */
    public static void onServerLoad(MinecraftServer server) {
        ConfigTracker.get().loadServerConfigs(server);
    }

    /**
     * Stops tracking the server configs and drops their data.
     */
    public static void onUnloadServer() {
        // Only SERVER configs are affected; their watcher entries are removed as well.
        ConfigTracker.get().unloadConfigs(Config.ConfigType.SERVER);
    }
}
