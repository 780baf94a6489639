/*
 * A selection list whose entries draw a hover highlight through ConfigScreenUtils.highlightEntry,
 * using the row's left and right edges, top, height and hover flag. Entry subclasses inherit that
 * drawing and add their own content.
 */
package com.evladex.configapi.client.screen.list;

import com.evladex.configapi.client.ConfigScreenUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4280;

import org.jetbrains.annotations.Nullable;

public class ModObjectSelectionList<E extends class_4280.class_4281<E>> extends class_4280<E> {

    public ModObjectSelectionList(class_310 mc, int width, int height, int y, int buttonSpacing) {
        super(mc, width, height, y, buttonSpacing);
    }

    /**
     * Answers with the superclass's method_25336 result, so both calls resolve to the same
     * element.
     */
    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    public static abstract class Entry<E extends ModObjectSelectionList.Entry<E>> extends class_4280.class_4281<E> {
        @Override
        public void method_25343(class_332 guiGraphics, int index, int entryTop, int entryLeft, int entryRight, int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTick) {
            ConfigScreenUtils.highlightEntry(guiGraphics, entryLeft, entryRight, entryTop, entryHeight, hovered);
        }
    }
}
