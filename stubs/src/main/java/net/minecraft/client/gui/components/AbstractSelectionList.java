package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's AbstractSelectionList: rows of itemHeight pixels placed top-down from y + 4,
 * centred in the list's width, getRowWidth() wide. Rows starting below the list's bottom are neither
 * drawn nor clickable (there is no scrolling). A left click goes to the entry under the pointer; if
 * the entry takes it, the entry gets the focus and becomes the selected one.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget implements ContainerEventHandler {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private @Nullable E selected;
    private @Nullable E focused;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, CommonComponents.EMPTY);
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    @Override
    public final List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    /** Replaces the rows; none is selected then. */
    protected void replaceEntries(Collection<E> entries) {
        children.clear();
        children.addAll(entries);
        selected = null;
    }

    public @Nullable E getSelected() { return selected; }

    public void setSelected(@Nullable E selected) { this.selected = selected; }

    public int getRowWidth() { return 220; }

    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }

    /**
     * No scroll offset or header height enters the row position here, unlike the game's list,
     * which adds both.
     */
    protected int getRowTop(int index) { return getY() + 4 + index * itemHeight; }

    protected boolean isSelectedItem(int index) {
        return Objects.equals(selected, children.get(index));
    }

    protected final @Nullable E getEntryAtPosition(double mouseX, double mouseY) {
        int centre = getX() + width / 2, half = getRowWidth() / 2;
        int offset = (int) Math.floor(mouseY - getY()) - 4;
        int index = offset / itemHeight;
        boolean inside = mouseX >= centre - half && mouseX <= centre + half && offset >= 0 && mouseY < getY() + height;
        return inside && index < children.size() ? children.get(index) : null;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        int left = getRowLeft(), rowWidth = getRowWidth();
        // A row that starts inside the list but runs past its bottom is drawn whole; the game
        // clips rows to the list's area.
        for (int index = 0; index < children.size() && getRowTop(index) < getY() + height; index++) {
            int top = getRowTop(index);
            E entry = children.get(index);
            if (isSelectedItem(index)) {
                // The selection frame: a border (white when the list has the focus) around black.
                int frameLeft = getX() + (width - rowWidth) / 2, frameRight = getX() + (width + rowWidth) / 2;
                graphics.fill(frameLeft, top - 2, frameRight, top + itemHeight - 2, isFocused() ? 0xFFFFFFFF : 0xFF808080);
                graphics.fill(frameLeft + 1, top - 1, frameRight - 1, top + itemHeight - 3, 0xFF000000);
            }
            entry.render(graphics, index, top, left, rowWidth, itemHeight - 4, mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E entry = visible && isValidClickButton(button) ? getEntryAtPosition(mouseX, mouseY) : null;
        if (entry == null || !entry.mouseClicked(mouseX, mouseY, button)) return false;
        setFocused(entry);
        return true;
    }

    @Override
    public @Nullable GuiEventListener getFocused() { return focused; }

    @Override
    @SuppressWarnings("unchecked")
    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused == listener) return;
        if (focused != null) focused.setFocused(false);
        if (listener != null) listener.setFocused(true);
        focused = (E) listener;
        if (focused != null) setSelected(focused);
    }

    /** Losing the focus takes it from the focused entry too. */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused) setFocused(null);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // The position is narrated in fixed English here, while the game words it through a
        // translation key.
        if (selected != null) output.add(NarratedElementType.POSITION, Component.literal((children.indexOf(selected) + 1) + " of " + children.size()));
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                    boolean hovering, float partialTick);
    }
}
