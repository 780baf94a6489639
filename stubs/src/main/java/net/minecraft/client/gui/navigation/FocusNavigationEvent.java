package net.minecraft.client.gui.navigation;

/** Stand-in for Minecraft's FocusNavigationEvent (Tab/arrow navigation): a type only, keyboard navigation is not stood in. */
public interface FocusNavigationEvent {
}
