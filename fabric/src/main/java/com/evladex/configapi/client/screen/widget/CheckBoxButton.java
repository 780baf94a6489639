/*
 * A 15-by-15 toggle button with no message text and a fixed "Deep Search" tooltip. A press flips
 * isChecked first and then calls the supplied OnPress, so the callback reads the new state.
 * setChecked changes the state without calling the callback. Rendering picks one of four textures
 * from the checked flag and method_49606.
 */
package com.evladex.configapi.client.screen.widget;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

public class CheckBoxButton extends class_4264 {

    private static final class_2960 CHECKBOX = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox.png");
    private static final class_2960 CHECKBOX_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_highlighted.png");
    private static final class_2960 CHECKBOX_MARKED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_marked.png");
    private static final class_2960 CHECKBOX_MARKED_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_marked_highlighted.png");

    private final OnPress onPress;
    private boolean isChecked;

    public CheckBoxButton(int x, int y, OnPress onPress) {
        super(x, y, 15, 15, class_5244.field_39003);
        this.onPress = onPress;
        this.method_47400(class_7919.method_47407(class_2561.method_43470("Deep Search")));
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void method_25306() {
        this.isChecked = !this.isChecked;
        this.onPress.onPress(this);
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();

        // Both true gives CHECKBOX_MARKED_HIGHLIGHTED, method_49606 alone gives
        // CHECKBOX_HIGHLIGHTED, checked alone gives CHECKBOX_MARKED, and neither gives CHECKBOX.
        class_2960 texture;
        if (this.method_49606()) {
            texture = this.isChecked() ? CHECKBOX_MARKED_HIGHLIGHTED : CHECKBOX_HIGHLIGHTED;
        } else {
            texture = this.isChecked() ? CHECKBOX_MARKED : CHECKBOX;
        }

        // Draws a 20-by-20 region of a 20-by-20 texture at the widget's origin, which is 5 pixels
        // larger on each axis than the 15-by-15 size given to the superclass.
        guiGraphics.method_25290(class_1921::method_62277, texture, this.method_46426(), this.method_46427(), 0.0F, 0.0F, 20, 20, 20, 20);
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
        this.method_37021(narrationElementOutput);
    }

    public interface OnPress {
        void onPress(CheckBoxButton checkBox);
    }
}
