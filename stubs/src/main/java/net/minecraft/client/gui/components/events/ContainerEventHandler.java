package net.minecraft.client.gui.components.events;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ContainerEventHandler: a click goes to the children in order and the first
 * that takes it gets the focus; keys and typed characters go to the focused child.
 */
public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    @Nullable GuiEventListener getFocused();

    void setFocused(@Nullable GuiEventListener focused);

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A copy: a click may open another screen or change the children.
        for (GuiEventListener child : List.copyOf(children())) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        GuiEventListener focused = getFocused();
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char codePoint, int modifiers) {
        GuiEventListener focused = getFocused();
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    /** Losing the focus takes it from the focused child too. */
    @Override
    default void setFocused(boolean focused) {
        if (!focused) setFocused(null);
    }

    @Override
    default boolean isFocused() {
        return getFocused() != null;
    }
}
