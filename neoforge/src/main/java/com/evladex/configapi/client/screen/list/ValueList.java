/*
 * Builds a scrollable list of named rows, each holding its own widgets. Each row keeps those
 * widgets in one list that serves as both its input children and its narration targets, and
 * refreshEntries asks every row to update itself through its own refreshEntry.
 */
package com.evladex.configapi.client.screen.list;

import com.evladex.configapi.client.ConfigScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

import org.jetbrains.annotations.NotNull;

public class ValueList<E extends ValueList.Entry<E>> extends ContainerObjectSelectionList<E> {

    public ValueList(Minecraft minecraft, int width, int height, int y, int buttonSpacing) {
        super(minecraft, width, height, y, buttonSpacing);
    }

    /**
     * Calls refreshEntry on each current row in list order; with no rows it does nothing.
     */
    public void refreshEntries() {
        this.children().forEach(ValueList.Entry::refreshEntry);
    }

    public static abstract class Entry<E extends ValueList.Entry<E>> extends ContainerObjectSelectionList.Entry<E> {

        private final String entryName;
        /**
         * Widgets added here become the row's click and focus targets and its narrated parts at
         * once, since both getters below return this same list object rather than a copy.
         */
        protected final List<AbstractWidget> children = new ArrayList<>();

        public Entry(String entryName) {
            this.entryName = entryName;
        }

        public void render(GuiGraphics graphics, int index, int entryTop, int entryLeft, int entryRight, int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            ConfigScreenUtils.highlightEntry(graphics, entryLeft, entryRight, entryTop, entryHeight, hovered);
        }

        public abstract void refreshEntry();

        public @NotNull List<? extends NarratableEntry> narratables() {
            return children;
        }

        public @NotNull List<? extends GuiEventListener> children() {
            return children;
        }

        /**
         * The name that SearchBox matches typed text against when building its completion.
         */
        public String getEntryName() {
            return entryName;
        }
    }
}
