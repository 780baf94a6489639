package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's EditBox: a one-line text field (at most 32 characters unless changed) with
 * a cursor. While focused it takes typed characters, Backspace/Delete, Left/Right/Home/End; every
 * change of the text is passed to the responder. Shows the hint while empty and unfocused, and the
 * suggestion after the text.
 */
public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259, KEY_DELETE = 261, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_HOME = 268, KEY_END = 269;
    private static final WidgetSprites SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("widget/text_field"),
            ResourceLocation.withDefaultNamespace("widget/text_field_highlighted"));

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private @Nullable Consumer<String> responder;
    private @Nullable Component hint;
    private @Nullable String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    /** Replaces the text (cut to the maximum length) and puts the cursor at its end. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        onValueChange();
    }

    public String getValue() { return value; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    /** Inserts at the cursor what fits of the text, leaving out characters the game does not allow. */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        text.chars().filter(c -> c >= ' ' && c != 127 && c != '§').forEach(c -> allowed.append((char) c));
        String inserted = allowed.substring(0, Math.min(allowed.length(), maxLength - value.length()));
        if (inserted.isEmpty()) return;
        value = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        cursorPos += inserted.length();
        onValueChange();
    }

    /** Deletes from the cursor: a negative count backwards, a positive one forwards. */
    public void deleteChars(int count) {
        int to = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(cursorPos, to), end = Math.max(cursorPos, to);
        if (start == end) return;
        value = value.substring(0, start) + value.substring(end);
        cursorPos = start;
        onValueChange();
    }

    private void onValueChange() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == 127 || codePoint == '§') return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Only these six keys act: there is no selection, no clipboard shortcuts and no word
        // jumps, which the game's field has.
        switch (keyCode) {
            case KEY_BACKSPACE -> deleteChars(-1);
            case KEY_DELETE -> deleteChars(1);
            case KEY_LEFT -> cursorPos = Math.max(0, cursorPos - 1);
            case KEY_RIGHT -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case KEY_HOME -> cursorPos = 0;
            case KEY_END -> cursorPos = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Puts the cursor at the clicked character. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        cursorPos = font.plainSubstrByWidth(value, (int) Math.floor(mouseX) - getX() - 4).length();
    }

    /**
     * There is no editable flag here; the game also requires the field to be editable.
     */
    public boolean canConsumeInput() { return isVisible() && isFocused(); }

    public boolean isVisible() { return visible; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setSuggestion(@Nullable String suggestion) { this.suggestion = suggestion; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite(RenderType::guiTextured, SPRITES.get(isActive(), isFocused()), getX(), getY(), width, height);
        int textX = getX() + 4, textY = getY() + (height - 8) / 2;
        // The whole text is drawn with no cursor and no sideways scrolling, so long text can run
        // past the box; the game shows only the part around the cursor.
        int end = graphics.drawString(font, value, textX, textY, 0xE0E0E0);
        if (hint != null && value.isEmpty() && !isFocused()) graphics.drawString(font, hint, textX, textY, 0xE0E0E0);
        if (suggestion != null && cursorPos == value.length()) graphics.drawString(font, suggestion, end - 1, textY, 0xFF808080);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // The text is joined with a literal colon; the game words this through a translation key.
        output.add(NarratedElementType.TITLE, Component.empty().append(getMessage()).append(": " + value));
    }
}
