package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

/**
 * Stand-in for Minecraft's server: it runs nothing, it only knows the world folder it was started
 * for.
 */
public class MinecraftServer {
    private final Path worldFolder;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder.toAbsolutePath();
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.getId()).normalize();
    }
}
