package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's AbstractButton: pressed by a click inside it or by Enter/Space/keypad Enter while it has the keys. */
public abstract class AbstractButton extends AbstractWidget {
    private static final int KEY_SPACE = 32, KEY_ENTER = 257, KEY_KP_ENTER = 335;
    protected static final WidgetSprites SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("widget/button"),
            ResourceLocation.withDefaultNamespace("widget/button_disabled"), ResourceLocation.withDefaultNamespace("widget/button_highlighted"));

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    /** The button background, then the message centred in the game's white, grey when inactive. */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite(RenderType::guiTextured, SPRITES.get(active, isHoveredOrFocused()), getX(), getY(), width, height);
        // A message wider than the button is drawn whole and can spill past its edges, whereas the
        // game scrolls text that does not fit.
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isActive() || (keyCode != KEY_ENTER && keyCode != KEY_SPACE && keyCode != KEY_KP_ENTER)) return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onPress();
        return true;
    }
}
