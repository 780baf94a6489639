package net.minecraft.client.gui.screens;

import java.util.Locale;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's FaviconTexture: a world's 64x64 icon, registered with the texture manager once uploaded. */
public class FaviconTexture {
    private static final ResourceLocation MISSING_LOCATION = ResourceLocation.withDefaultNamespace("textures/misc/unknown_server.png");

    private final TextureManager textureManager;
    private final ResourceLocation textureLocation;
    private @Nullable DynamicTexture texture;

    private FaviconTexture(TextureManager textureManager, ResourceLocation textureLocation) {
        this.textureManager = textureManager;
        this.textureLocation = textureLocation;
    }

    public static FaviconTexture forWorld(TextureManager textureManager, String worldName) {
        String safeName = worldName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
        // The hash part is String.hashCode in hex, where Minecraft uses a SHA-1 hash of the name.
        return new FaviconTexture(textureManager, ResourceLocation.withDefaultNamespace(
                "worlds/" + safeName + "/" + Integer.toHexString(worldName.hashCode()) + "/icon"));
    }

    /** @throws IllegalArgumentException If the image is not 64x64, as in the game. */
    public void upload(NativeImage image) {
        if (image.getWidth() != 64 || image.getHeight() != 64) {
            image.close();
            throw new IllegalArgumentException("Must be 64x64, but was " + image.getWidth() + "x" + image.getHeight());
        }
        texture = new DynamicTexture(image);
        textureManager.register(textureLocation, texture);
    }

    /** The icon's location once uploaded, else the game's "unknown" icon. */
    public ResourceLocation textureLocation() {
        return texture != null ? textureLocation : MISSING_LOCATION;
    }
}
