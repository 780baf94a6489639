package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's NarratedElementType: the kinds of narrated text. */
public enum NarratedElementType {
    TITLE, POSITION, HINT, USAGE
}
