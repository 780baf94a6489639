package com.evladex.configapi.fabric.platform;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.platform.services.IPlatformHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric's platform hooks: the game's config folder and a world's {@code serverconfig} folder.
 */
public class FabricPlatformHelper implements IPlatformHelper {
    @Override
    public Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    /**
     * The {@code serverconfig} folder of the server's world, created if missing, as the world
     * selection screen builds it on the client: a failed creation is logged and the path still
     * returned.
     */
    @Override
    public Path getServerConfigPath(MinecraftServer server) {
        Path path = server.method_27050(class_5218.field_24188).resolve("serverconfig");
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
