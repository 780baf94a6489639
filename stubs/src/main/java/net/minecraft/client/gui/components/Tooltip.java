package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Tooltip: the text a widget shows while hovered. */
public class Tooltip {
    final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }
}
