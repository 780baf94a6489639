package com.evladex.configapi.neoforge.platform;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.platform.services.IPlatformHelper;

import java.io.IOException;
import java.nio.file.Files;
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
        return FMLPaths.CONFIGDIR.get();
    }

    /**
     * The {@code serverconfig} folder of the server's world, created if missing, as the world
     * selection screen builds it on the client: a failed creation is logged and the path still
     * returned.
     */
    @Override
    public Path getServerConfigPath(MinecraftServer server) {
        Path path = server.getWorldPath(LevelResource.ROOT).resolve("serverconfig");
        if (!Files.isDirectory(path)) {
            try {
                Files.createDirectories(path);
            } catch (IOException e) {
                ConfigAPI.LOGGER.error("Could not create serverconfig directory!", e);
            }
        }
        return path;
    }
}
