package net.minecraft.client.gui.components.events;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's AbstractContainerEventHandler: holds the focused child. */
public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private @Nullable GuiEventListener focused;

    @Override
    public @Nullable GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused == listener) return;
        if (focused != null) focused.setFocused(false);
        if (listener != null) listener.setFocused(true);
        focused = listener;
    }
}
