package com.evladex.configapi.neoforge.platform;

import com.evladex.configapi.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

/**
 * NeoForge's platform hooks: the game's config folder and a world's {@code serverconfig} folder.
 */
public class NeoForgePlatformHelper implements IPlatformHelper {
    @Override
    public Path getConfigDirectory() {
        // The game's config folder, which holds the client and common config files.
        return FMLPaths.CONFIGDIR.get();
    }

    /**
     * The {@code serverconfig} folder of the server's world; saving a config there creates it.
     */
    @Override
    public Path getServerConfigPath(MinecraftServer server) {
        // ROOT is the world's own folder, so each world keeps its own server configs.
        return server.getWorldPath(LevelResource.ROOT).resolve("serverconfig");
    }
}
