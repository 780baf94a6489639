package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's ImageWidget: a texture drawn at the widget's size, not clickable. */
public class ImageWidget extends AbstractWidget {
    private final ResourceLocation texture;
    private final int textureWidth;
    private final int textureHeight;

    private ImageWidget(int width, int height, ResourceLocation texture, int textureWidth, int textureHeight) {
        super(0, 0, width, height, CommonComponents.EMPTY);
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static ImageWidget texture(int width, int height, ResourceLocation texture, int textureWidth, int textureHeight) {
        return new ImageWidget(width, height, texture, textureWidth, textureHeight);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blit(RenderType::guiTextured, texture, getX(), getY(), 0, 0, width, height, textureWidth, textureHeight);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
