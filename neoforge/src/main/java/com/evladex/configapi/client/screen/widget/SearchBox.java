/*
 * Extends a text field with a 20-pixel icon at its right edge that shows a magnifier while empty
 * and a cancel mark once text is typed; clicking that icon, or right-clicking the field, clears
 * the text. Focus is dropped when Enter is pressed or when the pointer check finds the pointer
 * outside. updateSearchTextFieldSuggestion fills the grey completion from the first ValueList row
 * name containing the typed text.
 */
package com.evladex.configapi.client.screen.widget;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.screen.list.ValueList;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public class SearchBox extends EditBox {

    private static final ResourceLocation SEARCH_MAGNIFIER = SimpleResourceLocation.location("configapi", "textures/gui/widget/search_magnifier.png");
    private static final ResourceLocation SEARCH_MAGNIFIER_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/search_magnifier_highlighted.png");
    private static final ResourceLocation CANCEL = SimpleResourceLocation.location("configapi", "textures/gui/widget/cancel.png");
    private static final ResourceLocation CANCEL_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/cancel_highlighted.png");

    public SearchBox(Font font, int x, int y, int width, int height) {
        super(font, x, y, width, height, Component.translatable("itemGroup.search"));
        setHint(Component.literal("Search...").withStyle(ChatFormatting.DARK_GRAY));
        setTooltip(Tooltip.create(Component.literal("Search for the tooltip with '#'")));
        // The tooltip appears only after the pointer rests for three seconds.
        this.setTooltipDelay(Duration.ofSeconds(3));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (visible) {
            // By Java precedence this reads (right button and over field) or over icon, so any
            // button on the icon clears; super.isMouseOver is used so this test does not run the
            // focus-dropping override below.
            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && super.isMouseOver(mouseX, mouseY) || this.isMouseOverImage(mouseX, mouseY)) {
                this.setValue("");
                // Returning true keeps the text field from also handling this click.
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        boolean isMouseCurrentlyOver = this.visible && mouseX >= this.getX() && mouseX < this.getX() + this.width && mouseY >= this.getY() && mouseY < this.getY() + this.height;
        // Any hover check made while the pointer is outside a focused box therefore also clears
        // its focus.
        if (!isMouseCurrentlyOver && isFocused()) setFocused(false);

        return isMouseCurrentlyOver;
    }


    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Enter drops focus before normal key handling.
        if (keyCode == GLFW.GLFW_KEY_ENTER) setFocused(false);
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderWidget(graphics, mouseX, mouseY, partialTicks);
        ResourceLocation texture;
        if (!isTextFiledEmpty()) {
            // The highlighted texture needs both the widget hover flag and the pointer inside the
            // icon square.
            if (this.isHovered() && isMouseOverImage(mouseX, mouseY)) {
                texture = CANCEL_HIGHLIGHTED;
            } else {
                texture = CANCEL;
            }
        } else {
            if (this.isHovered() && isMouseOverImage(mouseX, mouseY)) {
                texture = SEARCH_MAGNIFIER_HIGHLIGHTED;
            } else {
                texture = SEARCH_MAGNIFIER;
            }
        }
        graphics.blit(RenderType::guiTextured, texture, this.getX() + this.getWidth() - 20, this.getY(), 0, 0, 20, 20, 20, 20);
    }

    public boolean isMouseOverImage(double mouseX, double mouseY) {
        int imageX = getX() + this.getWidth() - 20;
        int imageY = getY();
        int imageWidth = 20;
        int imageHeight = 20;
        // Half-open bounds on a 20 by 20 square ending at the field's right edge; for example x 10
        // and width 100 give columns 90 to 109, whatever the field height.
        return this.isVisible() && mouseX >= imageX && mouseX < (imageX + imageWidth) &&
                mouseY >= imageY && mouseY < (imageY + imageHeight);
    }

    public boolean isTextFiledEmpty() {
        return this.getValue().isEmpty();
    }

    /**
     * Works on the passed searchBox rather than this one. Matching ignores case and the first
     * match in list order wins; for example "sp" against "Max Speed" matches at index 4, so the
     * suggestion is "eed". Empty text or no match clears the suggestion.
     */
    public void updateSearchTextFieldSuggestion(SearchBox searchBox, String searchText, List<? extends ValueList.Entry<?>> entries) {
        if (!searchText.isEmpty()) {
            Optional<? extends ValueList.Entry<?>> optional = entries.stream().filter((info) -> info.getEntryName().toLowerCase().contains(searchText.toLowerCase())).findFirst();
            if (optional.isPresent()) {
                String displayName = optional.get().getEntryName();
                int index = displayName.toLowerCase().indexOf(searchText.toLowerCase());
                searchBox.setSuggestion(displayName.substring(index + searchText.length()));
            } else {
                searchBox.setSuggestion("");
            }
        } else {
            searchBox.setSuggestion("");
        }
    }
}
