/*
 * Provides a selection list whose rows share one background drawing: the constructor only forwards
 * its arguments, and each row's render passes its bounds and hover flag to
 * ConfigScreenUtils.highlightEntry.
 */
package com.evladex.configapi.client.screen.list;

import com.evladex.configapi.client.ConfigScreenUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;

public class ModObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends ObjectSelectionList<E> {

    public ModObjectSelectionList(Minecraft mc, int width, int height, int y, int buttonSpacing) {
        super(mc, width, height, y, buttonSpacing);
    }

    public static abstract class Entry<E extends ModObjectSelectionList.Entry<E>> extends ObjectSelectionList.Entry<E> {

        /**
         * Draws nothing besides the highlight call, so a subclass that overrides this and still
         * wants the background must call it too.
         */
        public void render(GuiGraphics graphics, int index, int entryTop, int entryLeft, int entryRight, int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            ConfigScreenUtils.highlightEntry(graphics, entryLeft, entryRight, entryTop, entryHeight, hovered);
        }
    }
}
