/*
 * Picks one constant for an enum config value from a list and reports it through a callback. The
 * working choice is kept in value: row clicks and the reset button change it and move the list
 * selection to match. The config itself is never written here. Done passes value to onDone and
 * closes the screen, while Cancel closes without calling it.
 */
package com.evladex.configapi.client.screen;

import com.evladex.configapi.client.ConfigScreenUtils;
import com.evladex.configapi.client.screen.list.ModObjectSelectionList;
import com.evladex.configapi.config.ConfigValueTypes;

import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

import org.jetbrains.annotations.NotNull;

public class EnumConfigScreen<E extends Enum<E>> extends ModScreen {
    public final class_2561 subtitle;
    private final ConfigValueTypes.ConfigValue<Enum<E>> config;
    private Enum<?> value;
    private final Enum<?>[] values;
    private final Consumer<Enum<?>> onDone;
    public EnumConfigScreen<E>.EnumList list;
    private class_4185 doneButton;
    private class_4185 cancelButton;
    private class_4185 resetButton;

    public EnumConfigScreen(ModScreen lastScreen, ConfigValueTypes.ConfigValue<Enum<E>> config, Consumer<Enum<?>> onDone) {
        super(lastScreen, class_2561.method_43470(config.getKey()), lastScreen.getLogoLocation());
        this.config = config;
        this.onDone = onDone;
        // The subtitle joins the config's comments with ", ", leaving out those that start with
        // "Allowed Values: ".
        this.subtitle = class_2561.method_43470(config.getComments().stream().filter(value -> !value.startsWith("Allowed Values: ")).collect(Collectors.joining(", ")));

        this.value = config.getValue();
        // getDeclaringClass gives the enum type even for constants with their own bodies, so
        // values holds every constant in declaration order.
        this.values = config.getDefaultValue().getDeclaringClass().getEnumConstants();
    }

    @Override
    protected void method_25426() {
        this.method_25429(list = new EnumList(25));
        // Preselects the row whose constant is the current value, compared by identity. With no
        // match, nothing is selected.
        list.method_25313(list.method_25396().stream().filter(widget -> widget.value == this.value).findFirst().orElse(null));

        this.method_25429(doneButton = class_4185.method_46430(class_5244.field_24334, (button) -> {
                    onDone.accept(this.value);
                    method_25419();
                })
                .method_46434(this.field_22789 / 2, this.field_22790 - 27, 150, 20)
                .method_46431());

        this.method_25429(cancelButton = class_4185.method_46430(class_5244.field_24335, (button) -> method_25419())
                .method_46434(this.field_22789 / 2 - 150, this.field_22790 - 27, 150, 20)
                .method_46431());

        // Reset sits to the right of Done at width/2 + 150. It only changes value and the
        // selection, so Done is still needed to report the default.
        this.method_25429(resetButton = ConfigScreenUtils.createIconResetButton(this.field_22789 / 2 + 150, this.field_22790 - 27, button -> {
            this.value = config.getDefaultValue();
            this.list.method_25313(list.method_25396().stream().filter(widget -> widget.value == this.config.getDefaultValue()).findFirst().orElse(null));
        }));
        resetButton.method_47400(class_7919.method_47407(ConfigScreenUtils.createTooltipText(config)));

        super.method_25426();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        list.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        doneButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        cancelButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        resetButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // Recomputed every frame: true while the working value differs from the default. The
        // subtitle is centred at y 20.
        resetButton.field_22763 = !this.value.equals(config.getDefaultValue());
        guiGraphics.method_27534(this.field_22793, this.subtitle, this.field_22789 / 2, 20, 0xFFFFFF);
    }

    public class EnumList extends ModObjectSelectionList<EnumConfigScreen<E>.EnumList.Entry> {
        public EnumList(int buttonSpacing) {
            super(EnumConfigScreen.this.field_22787, EnumConfigScreen.this.field_22789, EnumConfigScreen.this.field_22790 - 64, 32, buttonSpacing);
            // One row per constant, in the order of values.
            Stream.of(EnumConfigScreen.this.values).map(Entry::new).forEach(this::method_25321);
        }

        @Override
        public int method_25322() {
            return this.field_22758;
        }

        public class Entry extends ModObjectSelectionList.Entry<EnumList.Entry> {
            protected final Enum<?> value;
            private final class_2561 name;

            public Entry(Enum<?> value) {
                this.value = value;
                this.name = class_2561.method_43470(value.name());
            }

            @Override
            public void method_25343(class_332 guiGraphics, int selectedIndex, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
                super.method_25343(guiGraphics, selectedIndex, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, partialTicks);
                // The name is centred at x + entryWidth / 2, 6 pixels below the row top.
                guiGraphics.method_27534(EnumConfigScreen.this.field_22793, this.name, x + entryWidth / 2, y + 6, 0xFFFFFF);
            }

            @Override
            public @NotNull class_2561 method_37006() {
                return this.name;
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Selecting a row also updates the screen's value. It always returns true, so a
                // click anywhere on the row counts as handled.
                EnumConfigScreen.this.list.method_25313(this);
                EnumConfigScreen.this.value = this.value;
                return true;
            }
        }
    }
}
