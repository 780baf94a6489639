package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's RenderType: only names how a texture is drawn, as GuiGraphics records it. */
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType guiTextured(ResourceLocation texture) {
        return new RenderType("gui_textured", texture);
    }

    @Override
    public String toString() {
        return name + " " + texture;
    }
}
