package com.evladex.configapi.platform.services;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/**
 * Platform hook for the config folders, one implementation per loader.
 */
public interface IPlatformHelper {

    /**
     * Gets the loader's config folder, holding the client and common configs.
     *
     * @return the config folder
     */
    Path getConfigDirectory();

    /**
     * Gets the folder of the server configs of a server: its world's {@code serverconfig} folder.
     *
     * @param server the running server
     * @return the {@code serverconfig} folder
     */
    Path getServerConfigPath(MinecraftServer server);
}
