package com.mojang.blaze3d.systems;

/** Stand-in for Mojang's RenderSystem. There is no renderer here: these calls change no state. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {
    }

    public static void enableDepthTest() {
    }
}
