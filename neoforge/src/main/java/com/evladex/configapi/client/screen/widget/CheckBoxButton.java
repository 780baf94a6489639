/*
 * Draws a 15 by 15 toggle button with a fixed "Deep Search" tooltip, choosing one of four textures
 * from its checked and hovered state. Pressing it flips the checked flag and then hands the button
 * to the callback given at construction, while setChecked changes the flag without calling back.
 */
package com.evladex.configapi.client.screen.widget;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CheckBoxButton extends AbstractButton {

    private static final ResourceLocation CHECKBOX = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox.png");
    private static final ResourceLocation CHECKBOX_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_highlighted.png");
    private static final ResourceLocation CHECKBOX_MARKED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_marked.png");
    private static final ResourceLocation CHECKBOX_MARKED_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/checkbox_marked_highlighted.png");

    private final CheckBoxButton.OnPress onPress;
    /**
     * Starts false; only onPress and setChecked change it.
     */
    private boolean isChecked;

    public CheckBoxButton(int x, int y, CheckBoxButton.OnPress onPress) {
        super(x, y, 15, 15, CommonComponents.EMPTY);
        this.onPress = onPress;
        this.setTooltip(Tooltip.create(Component.literal("Deep Search")));
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void onPress() {
        // Flipped before the callback runs, so a callback reading isChecked sees the new state.
        this.isChecked = !isChecked;
        this.onPress.onPress(this);
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        ResourceLocation texture;
        // Hover picks the highlighted pair and the checked flag picks the marked variant; for
        // example hovered and unchecked gives CHECKBOX_HIGHLIGHTED.
        if (isHovered()) {
            if (isChecked()) {
                texture = CHECKBOX_MARKED_HIGHLIGHTED;
            } else {
                texture = CHECKBOX_HIGHLIGHTED;
            }
        } else {
            if (isChecked()) {
                texture = CHECKBOX_MARKED;
            } else {
                texture = CHECKBOX;
            }
        }
        // Draws the whole 20 by 20 texture from its origin, anchored at the widget's top-left
        // corner.
        graphics.blit(RenderType::guiTextured, texture, getX(), getY(), 0, 0, 20, 20, 20, 20);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        this.defaultButtonNarrationText(narrationElementOutput);
    }

    /**
     * Callback that receives the pressed button after its state has already been toggled.
     */
    public interface OnPress {
        void onPress(CheckBoxButton checkBoxButton);
    }
}
