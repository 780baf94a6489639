package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Font: measures text with a fixed advance of 6 GUI pixels per character (the game's common glyph width plus spacing). */
public class Font {
    private static final int ADVANCE = 6;

    public final int lineHeight = 9;

    /** The widest line, for text with line breaks. */
    public int width(String text) {
        int widest = 0;
        for (String line : text.split("\n", -1)) widest = Math.max(widest, line.codePointCount(0, line.length()) * ADVANCE);
        return widest;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / ADVANCE)));
    }
}
