package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's Style: the formats of a text and the event a click on it fires. */
public final class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class), null);

    private final Set<ChatFormatting> formats;
    private final ClickEvent clickEvent;

    private Style(Set<ChatFormatting> formats, ClickEvent clickEvent) {
        this.formats = formats;
        this.clickEvent = clickEvent;
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(formats, clickEvent);
    }

    /**
     * Formats only pile up here, while the game's Style replaces the colour and turns RESET into
     * the empty style.
     */
    public Style applyFormat(ChatFormatting format) {
        Set<ChatFormatting> applied = EnumSet.of(format);
        applied.addAll(formats);
        return new Style(applied, clickEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Set<ChatFormatting> getFormats() {
        return Set.copyOf(formats);
    }
}
