/*
 * A button built with an empty message that, after the superclass has drawn itself, paints an
 * image and a text label side by side. The image and label are centred as one group across the
 * button width, and the label comes from buttonText, not from the button message.
 */
package com.evladex.configapi.client.screen.widget;

import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;

public class ImageTextButton extends class_4185 {

    private final class_2561 buttonText;
    private final class_2960 image;
    private final int imageWidth;
    private final int imageHeight;


    public ImageTextButton(int x, int y, int width, int height, class_2561 buttonText, class_2960 image, int imageWidth, int imageHeight, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_5244.field_39003, onPress, field_40754);
        this.buttonText = buttonText;
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);
        int textWidth = class_310.method_1551().field_1772.method_27525(this.buttonText);
        // The image, a 2-pixel gap and then the text: for a 100-wide button, a 16-wide image and
        // 40-wide text, totalWidth is 58, imageX is x + 21 - 1 = x + 20 and textX is x + 38.
        int totalWidth = this.imageWidth + 2 + textWidth;

        int imageX = this.method_46426() + (this.field_22758 - totalWidth) / 2 - 1;
        int textX = imageX + this.imageWidth + 2;

        guiGraphics.method_25290(class_1921::method_62277, this.image, imageX, this.method_46427(), 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        // The text sits a quarter of the button height plus one below the top; a 20-tall button
        // puts it 6 pixels down.
        guiGraphics.method_27535(class_310.method_1551().field_1772, this.buttonText, textX, this.method_46427() + this.field_22759 / 2 / 2 + 1, 0xFFFFFF);
    }

    public class_2960 getImage() {
        return this.image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }
}
