package net.minecraft.client.gui.components;

import java.time.Duration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's AbstractWidget: a rectangle with a message that is hovered when the pointer
 * is over it in {@link #render}, clicked when active, visible and hit by the left button, and shows
 * its tooltip while hovered (after the tooltip delay). The tooltip is drawn right after the widget,
 * not deferred to the end of the frame.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    protected boolean isHovered;
    public boolean active = true;
    public boolean visible = true;
    private boolean focused;
    private @Nullable Tooltip tooltip;
    private Duration tooltipDelay = Duration.ZERO;
    private long hoveredSince = -1;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public final void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);

        long now = System.currentTimeMillis();
        hoveredSince = !isHovered ? -1 : hoveredSince < 0 ? now : hoveredSince;
        if (tooltip != null && isHovered && now - hoveredSince >= tooltipDelay.toMillis()) {
            graphics.renderTooltip(Minecraft.getInstance().font, tooltip.message, mouseX, mouseY);
        }
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput output);

    @Override
    public final void updateNarration(NarrationElementOutput output) {
        // Only the widget's own narration is given; the game's widget also adds its tooltip's
        // narration.
        updateWidgetNarration(output);
    }

    protected MutableComponent createNarrationMessage() {
        return Component.empty().append(getMessage());
    }

    protected void defaultButtonNarrationText(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, createNarrationMessage());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isValidClickButton(button) && clicked(mouseX, mouseY)) {
            playDownSound(Minecraft.getInstance().getSoundManager());
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    protected boolean isValidClickButton(int button) {
        return button == 0;
    }

    protected boolean clicked(double mouseX, double mouseY) {
        return isActive() && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // An inactive but visible widget still counts as under the pointer here; the game's check
        // also requires the widget to be active.
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** The stand-in has no sound: the sound manager plays nothing. */
    public void playDownSound(SoundManager soundManager) {
    }

    public boolean isActive() { return visible && active; }

    public boolean isHovered() { return isHovered; }

    public boolean isHoveredOrFocused() { return isHovered || focused; }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean isFocused() { return focused; }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public void setTooltip(@Nullable Tooltip tooltip) { this.tooltip = tooltip; }

    public @Nullable Tooltip getTooltip() { return tooltip; }

    public void setTooltipDelay(Duration delay) { this.tooltipDelay = delay; }
}
