package net.minecraft.client.gui.screens;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's Screen: its children take clicks and keys (see ContainerEventHandler), its
 * renderables are drawn by {@link #render}; Escape closes it. No background is drawn.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    private static final int KEY_ESCAPE = 256;

    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected @Nullable Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** Sets the screen up for the window size: the widgets are made anew by {@link #init()}. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        setFocused(null);
        init();
    }

    protected void init() {
    }

    /** Called when another screen replaces this one. */
    public void removed() {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
    }

    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    protected void clearWidgets() {
        children.clear();
        renderables.clear();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here. Minecraft first asks shouldCloseOnEsc, which a screen can
        // override to stay open.
        if (keyCode != KEY_ESCAPE) return super.keyPressed(keyCode, scanCode, modifiers);
        onClose();
        return true;
    }

    public void onClose() {
        if (minecraft != null) minecraft.setScreen(null);
    }

    /**
     * Runs a clicked text's click event. The stand-in opens nothing: it prints what the game would open
     * or run.
     */
    public boolean handleComponentClicked(@Nullable Style style) {
        ClickEvent event = style == null ? null : style.getClickEvent();
        if (event == null) return false;
        if (event.getAction() == ClickEvent.Action.OPEN_FILE) {
            System.out.println("Opening file: " + new File(event.getValue()).getPath());
        } else {
            System.out.println("Click event " + event.getAction() + ": " + event.getValue());
        }
        return true;
    }
}
