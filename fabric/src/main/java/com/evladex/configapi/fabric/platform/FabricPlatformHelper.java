package com.evladex.configapi.fabric.platform;

import com.evladex.configapi.platform.services.IPlatformHelper;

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
     * The {@code serverconfig} folder of the server's world; saving a config there creates it.
     */
    @Override
    public Path getServerConfigPath(MinecraftServer server) {
        // The folder name must stay "serverconfig" to match
        // ConfigWorldSelectionScreen.getServerConfigPath, or the client screen edits a different
        // folder from the one the server uses.
        return server.method_27050(class_5218.field_24188).resolve("serverconfig");
    }
}
