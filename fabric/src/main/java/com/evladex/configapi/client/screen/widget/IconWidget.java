/*
 * A widget that only draws the image at logoLocation at its own position. It narrates nothing,
 * does nothing in method_25354, answers false from method_37303 and returns null from
 * method_48205.
 */
package com.evladex.configapi.client.screen.widget;

import net.minecraft.class_1144;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_8016;
import net.minecraft.class_8023;

import org.jetbrains.annotations.Nullable;

public class IconWidget extends class_339 {

    private final class_2960 logoLocation;

    public IconWidget(int x, int y, int width, int height, class_2561 message, class_2960 logoLocation) {
        super(x, y, width, height, message);
        this.logoLocation = logoLocation;
    }


    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Passes the widget's width and height as the draw and region sizes, and its height for
        // both texture dimensions.
        guiGraphics.method_25302(class_1921::method_62277, this.logoLocation, this.method_46426(), this.method_46427(), 0.0F, 0.0F, this.method_25368(), this.method_25364(), this.method_25368(), this.method_25364(), this.method_25364(), this.method_25364());
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {

    }

    @Override
    public void method_25354(class_1144 handler) {

    }

    @Override
    public boolean method_37303() {
        return false;
    }

    @Override
    public @Nullable class_8016 method_48205(class_8023 focusNavigationEvent) {
        return null;
    }

    public @Nullable class_2960 getLogoLocation() {
        return logoLocation;
    }
}
