package net.minecraft.client.gui;

/** Stand-in for Minecraft's ComponentPath (a path down to a focusable element): a type only, keyboard navigation is not stood in. */
public interface ComponentPath {
}
