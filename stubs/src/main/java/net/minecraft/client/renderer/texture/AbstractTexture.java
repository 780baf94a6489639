package net.minecraft.client.renderer.texture;

/** Stand-in for Minecraft's AbstractTexture. There is no GPU here: binding does nothing. */
public abstract class AbstractTexture implements AutoCloseable {
    public void bind() {
    }

    @Override
    public void close() {
    }
}
