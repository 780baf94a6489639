package net.minecraft.client.gui.components;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's CycleButton: a button that steps through its values, showing "name: value" or only the value. */
public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private final boolean displayOnlyValue;
    private int index;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value, Function<T, Component> valueStringifier,
                        OnValueChange<T> onValueChange, boolean displayOnlyValue) {
        super(x, y, width, height, Component.empty());
        this.name = name;
        this.values = values;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
        this.displayOnlyValue = displayOnlyValue;
        setValue(value);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<Boolean>(on -> Component.translatable(on ? "options.on" : "options.off"))
                .withValues(List.of(true, false)).withInitialValue(initialValue);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    /** Steps to the next value and tells the listener. */
    @Override
    public void onPress() {
        // This always steps forward; the game steps backwards while Shift is held.
        setValue(values.get((index + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    /** Shows the value without telling the listener. */
    public void setValue(T value) {
        int found = values.indexOf(value);
        if (found >= 0) index = found;
        this.value = value;
        Component shown = valueStringifier.apply(value);
        // Name and value are joined with a literal colon, whereas the game joins them through a
        // translation key.
        setMessage(displayOnlyValue ? shown : Component.empty().append(name).append(": ").append(shown));
    }

    public T getValue() {
        return value;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;
        private boolean displayOnlyValue;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        public Builder<T> withValues(Collection<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        public Builder<T> withInitialValue(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public Builder<T> displayOnlyValue() {
            this.displayOnlyValue = true;
            return this;
        }

        /** Starts at the initial value, or the first value when none was given. */
        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            T start = initialValue != null ? initialValue : values.get(0);
            return new CycleButton<>(x, y, width, height, name, values, start, valueStringifier, onValueChange, displayOnlyValue);
        }
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }
}
