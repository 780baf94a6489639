/*
 * Draws a standard button whose label is an image followed by text, centred together as one group.
 * The button gets an empty message so the superclass paints only the background, and renderWidget
 * then draws the image and the stored text on top.
 */
package com.evladex.configapi.client.screen.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageTextButton extends Button {

    private final Component buttonText;
    private final int imageWidth, imageHeight;
    private final ResourceLocation image;

    public ImageTextButton(int x, int y, int width, int height, Component buttonText, ResourceLocation image, int imageWidth, int imageHeight, Button.OnPress onPress) {
        super(x, y, width, height, CommonComponents.EMPTY, onPress, Button.DEFAULT_NARRATION);
        this.buttonText = buttonText;
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderWidget(graphics, mouseX, mouseY, partialTicks);

        int textWidth = Minecraft.getInstance().font.width(buttonText);
        int totalWidth = imageWidth + 2 + textWidth;
        // The group is image width, a 2-pixel gap and text width; for example width 100, image 16
        // and text 40 give a total of 58, so the image starts at x + 20 and the text at x + 38.
        int imageX = this.getX() + (width - totalWidth) / 2 - 1;
        int textX = imageX + imageWidth + 2;

        graphics.blit(RenderType::guiTextured, image, imageX, this.getY(), 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        // Text sits at y + height / 4 + 1 with integer division, so a 20-high button puts it 6
        // pixels down, while the image is drawn from the top edge.
        graphics.drawString(Minecraft.getInstance().font, buttonText, textX, this.getY() + (height / 2 / 2) + 1, 0xFFFFFF);
    }

    public ResourceLocation getImage() {
        return image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }
}
