package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's TextureManager: the registered textures by id. Nothing is loaded from resource packs. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new ConcurrentHashMap<>();

    /** Registers a texture, closing the one it replaces. */
    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    /** The texture registered under the id, or null. */
    public @Nullable AbstractTexture getTexture(ResourceLocation path) {
        // Null if absent; the game's loads a SimpleTexture.
        return byPath.get(path);
    }
}
