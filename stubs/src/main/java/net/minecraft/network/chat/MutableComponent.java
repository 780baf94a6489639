package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent. */
public class MutableComponent implements Component {
    private final String contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String contents) {
        this.contents = contents;
    }

    /**
     * This replaces the whole style, while the game's withStyle(Style) lays the given style over
     * the current one and keeps the fields it leaves unset.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) this.style = this.style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return withStyle(new ChatFormatting[]{format});
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getContents() {
        return contents;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String toString() {
        return getString();
    }
}
