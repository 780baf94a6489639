package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's NarratableEntry: an element that can tell a screen reader what it is. */
public interface NarratableEntry {
    void updateNarration(NarrationElementOutput output);
}
