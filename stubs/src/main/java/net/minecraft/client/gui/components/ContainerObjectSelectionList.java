package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's ContainerObjectSelectionList: a list whose entries hold widgets; a click on
 * a row goes to the row's children in order. Rows are not drawn as selected.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
    }

    @Override
    protected boolean isSelectedItem(int index) {
        return false;
    }

    /**
     * There is no keyboard focus movement between an entry's widgets here; the game's entry moves
     * it through focus paths.
     */
    public abstract static class Entry<E extends Entry<E>> extends AbstractSelectionList.Entry<E> implements ContainerEventHandler {
        private @Nullable GuiEventListener focused;

        public abstract List<? extends NarratableEntry> narratables();

        @Override
        public @Nullable GuiEventListener getFocused() {
            return focused;
        }

        @Override
        public void setFocused(@Nullable GuiEventListener listener) {
            if (focused == listener) return;
            if (focused != null) focused.setFocused(false);
            if (listener != null) listener.setFocused(true);
            focused = listener;
        }
    }
}
