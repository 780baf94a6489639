package net.minecraft.network.chat;

/** Stand-in for Minecraft's CommonComponents. */
public final class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");

    private CommonComponents() {}
}
