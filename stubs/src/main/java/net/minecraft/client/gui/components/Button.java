package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Stand-in for Minecraft's Button: an AbstractButton that runs its OnPress. */
public class Button extends AbstractButton {
    protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    protected final OnPress onPress;
    protected final CreateNarration createNarration;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.createNarration = createNarration;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected MutableComponent createNarrationMessage() {
        return createNarration.createNarrationMessage(super::createNarrationMessage);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            // Every built button gets the default narration and no tooltip, since this builder has
            // no setters for them, unlike the game's builder.
            return new Button(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        }
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }
}
