package net.minecraft.network.chat;

import java.util.List;

/**
 * Stand-in for Minecraft's chat Component: text with a style and sibling components. There are no
 * language files here, so a translatable component reads as its key.
 */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** This component's own text. */
    String getContents();

    Style getStyle();

    /** The live list of siblings, appended after this component's own text. */
    List<Component> getSiblings();

    /** The whole text: own text, then the siblings'. */
    default String getString() {
        StringBuilder text = new StringBuilder(getContents());
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
