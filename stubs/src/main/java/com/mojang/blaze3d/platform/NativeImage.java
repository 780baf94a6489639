package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Stand-in for Mojang's NativeImage: a decoded PNG held in memory. Uploading has no GPU to go to. */
public final class NativeImage implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final int width;
    private final int height;
    private BufferedImage pixels;

    private NativeImage(BufferedImage pixels) {
        this.pixels = pixels;
        this.width = pixels.getWidth();
        this.height = pixels.getHeight();
    }

    /** @throws IOException If the stream is not a PNG or cannot be decoded. */
    public static NativeImage read(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        if (bytes.length < 8 || !Arrays.equals(bytes, 0, 8, PNG_SIGNATURE, 0, 8)) throw new IOException("Bad PNG Signature");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Could not decode the PNG");
        return new NativeImage(image);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** @throws IllegalStateException If the image was closed. */
    public void upload(int level, int xOffset, int yOffset, int unpackSkipPixels, int unpackSkipRows, int width, int height, boolean autoClose) {
        // Only the allocation check and autoClose act here; the other arguments are ignored and
        // nothing is uploaded.
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (autoClose) close();
    }

    @Override
    public void close() {
        pixels = null;
    }
}
