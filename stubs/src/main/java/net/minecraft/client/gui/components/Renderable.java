package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for Minecraft's Renderable: something drawn each frame. */
public interface Renderable {
    void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
