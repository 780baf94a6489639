package net.minecraft.client.gui.components.events;

import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's GuiEventListener: something on a screen that takes clicks, keys and focus. */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    void setFocused(boolean focused);

    boolean isFocused();

    /** Keyboard (Tab/arrow) focus navigation is not stood in: nothing here asks for a path. */
    default @Nullable ComponentPath nextFocusPath(FocusNavigationEvent event) {
        return null;
    }
}
