package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's NarrationElementOutput: where an element puts the text a screen reader would speak. */
public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);
}
