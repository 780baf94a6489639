/*
 * A list of named rows, each holding one widget list that serves as both its child list and its
 * narratable list. Callers subclass Entry, add widgets to children and implement refreshEntry.
 * refreshEntries asks every entry returned by method_25396 to refresh, and the entry names are
 * what SearchBox matches typed text against.
 */
package com.evladex.configapi.client.screen.list;

import com.evladex.configapi.client.ConfigScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValueList<E extends ValueList.Entry<E>> extends class_4265<E> {

    public ValueList(class_310 minecraft, int width, int height, int y, int buttonSpacing) {
        super(minecraft, width, height, y, buttonSpacing);
    }

    /**
     * Calls refreshEntry on each entry in list order; with no entries it does nothing.
     */
    public void refreshEntries() {
        this.method_25396().forEach(Entry::refreshEntry);
    }

    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    public abstract static class Entry<E extends Entry<E>> extends class_4265.class_4266<E> {
        /**
         * Returned by both child getters below, so a widget added here shows up in each of them.
         */
        protected final List<class_339> children = new ArrayList<>();
        private final String entryName;

        public Entry(String entryName) {
            this.entryName = entryName;
        }

        @Override
        public void method_25343(class_332 guiGraphics, int index, int entryTop, int entryLeft, int entryRight, int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTick) {
            ConfigScreenUtils.highlightEntry(guiGraphics, entryLeft, entryRight, entryTop, entryHeight, hovered);
        }

        public abstract void refreshEntry();

        @Override
        public @NotNull List<? extends class_6379> method_37025() {
            return children;
        }

        @Override
        public @NotNull List<? extends class_364> method_25396() {
            return children;
        }

        public String getEntryName() {
            return entryName;
        }
    }
}
