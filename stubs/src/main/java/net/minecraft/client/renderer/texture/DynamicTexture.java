package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory, uploaded when created. */
public class DynamicTexture extends AbstractTexture {
    private @Nullable NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        upload();
    }

    public void upload() {
        if (pixels != null) {
            bind();
            pixels.upload(0, 0, 0, 0, 0, pixels.getWidth(), pixels.getHeight(), false);
        }
    }

    public @Nullable NativeImage getPixels() {
        return pixels;
    }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
