package com.evladex.configapi.client.screen;

import com.evladex.configapi.client.ConfigScreenUtils;
import com.evladex.configapi.client.screen.list.ValueList;
import com.evladex.configapi.client.screen.widget.CheckBoxButton;
import com.evladex.configapi.client.screen.widget.SearchBox;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.config.ConfigValueTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Edits the values of one category of a config (the whole top level at depth 0): a row per value with
 * a widget fitting its type and a reset button, and a row per sub-category opening it one level down.
 * The search box filters the rows by name, or by tooltip text after a '#'; Deep Search also searches
 * the rows of all nested categories. Values save themselves when set.
 */
public class ConfigScreen extends ModScreen {
    private static final int WIDGET_WIDTH = 110;

    private final String modDisplayName;
    private final Config config;
    /** How many categories down from the config's top level this screen is */
    private final int depth;
    /** The categories from the top level down to this one, {@code depth} names long */
    private final List<String> folderPath;
    /** The rows of this category; made at the first init and kept, so they keep their state */
    private List<ConfigEntry> directEntries;
    /** The rows of this category and of all categories below it, for Deep Search */
    private List<ConfigEntry> nestedEntries;
    private ConfigValueList list;
    private SearchBox searchBox;
    private CheckBoxButton deepSearchButton;
    private Button doneButton;

    /**
     * @param categoryName the category opened (its key), ignored at depth 0
     * @param depth        0 at the config's top level; a category opened from a screen is one deeper
     */
    public ConfigScreen(ModScreen lastScreen, Component categoryName, String modDisplayName, Config config, int depth) {
        super(lastScreen, Component.literal(modDisplayName), lastScreen.getLogoLocation());
        this.modDisplayName = modDisplayName;
        this.config = config;
        this.depth = depth;

        // A category screen's path is its parent's path plus its own name. At depth 0, or when the
        // last screen is not a ConfigScreen, the parent part is empty.
        List<String> path = new ArrayList<>(lastScreen instanceof ConfigScreen parent ? parent.folderPath : List.of());
        if (depth > 0) path.add(categoryName.getString());
        // Kept as an unmodifiable copy because createEntries compares value paths against it with
        // equals.
        this.folderPath = List.copyOf(path);
    }

    @Override
    protected void init() {
        // init runs again on a resize and on returning from a child screen. The rows are made only
        // on the first run, so their widgets keep what was typed.
        boolean returning = directEntries != null;
        if (!returning) createEntries();
        // Coming back (e.g. from an enum or a category) keeps the search.
        String search = searchBox != null ? searchBox.getValue() : "";
        boolean deepSearch = deepSearchButton != null && deepSearchButton.isChecked();

        this.addWidget(list = new ConfigValueList());

        this.addWidget(searchBox = new SearchBox(this.font, this.width / 2 - 150, this.height - 27, 125, 20));
        // The text is set before the responder is attached. On the first init the responder would
        // otherwise call updateList while deepSearchButton is still null.
        searchBox.setValue(search);
        searchBox.setResponder(text -> updateList());

        this.addWidget(deepSearchButton = new CheckBoxButton(this.width / 2 - 20, this.height - 25, button -> updateList()));
        deepSearchButton.setChecked(deepSearch);

        this.addWidget(doneButton = Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(this.width / 2, this.height - 27, 150, 20)
                .build());

        // Runs after the list, search box and checkbox of this init all exist, because updateList
        // reads all three.
        updateList();
        if (returning) {
            // The widget clicked to leave would still show as focused.
            nestedEntries.forEach(entry -> entry.setFocused(null));
            // Values may have been changed on the screen that is now closed.
            list.refreshEntries();
        }

        super.init();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        list.render(guiGraphics, mouseX, mouseY, partialTick);
        searchBox.render(guiGraphics, mouseX, mouseY, partialTick);
        deepSearchButton.render(guiGraphics, mouseX, mouseY, partialTick);
        doneButton.render(guiGraphics, mouseX, mouseY, partialTick);

        // For example, file name F and folder path [a, b] are shown as "F > a > b".
        List<String> shownPath = new ArrayList<>(folderPath);
        shownPath.add(0, config.getFileName());
        guiGraphics.drawCenteredString(this.font, String.join(" > ", shownPath), this.width / 2, 20, 0xA0A0A0);
    }

    /**
     * Makes the rows in the order the values were defined: each category where its first value is.
     */
    private void createEntries() {
        directEntries = new ArrayList<>();
        nestedEntries = new ArrayList<>();
        Set<List<String>> categories = new HashSet<>();

        for (ConfigValueTypes.ConfigValue<?> value : config.getConfigData().getValues()) {
            List<String> path = value.getPath();
            // A value's path ends with its own key, so a value directly in this category has a
            // path one longer than depth. Values outside this category's subtree are skipped.
            if (path.size() <= depth || !path.subList(0, depth).equals(folderPath)) continue;

            // Example at depth 0: a value with path [a, b, speed] adds category [a] as a direct
            // row, then [a, b] and the value as Deep Search rows only. This places each category
            // before the first value inside it.
            for (int level = depth + 1; level < path.size(); level++) {
                List<String> categoryPath = List.copyOf(path.subList(0, level));
                // The set stops later values in the same category from adding it a second time.
                if (categories.add(categoryPath)) addEntry(new CategoryEntry(categoryPath), level == depth + 1);
            }
            addEntry(new ValueEntry(value), path.size() == depth + 1);
        }
    }

    private void addEntry(ConfigEntry entry, boolean direct) {
        nestedEntries.add(entry);
        if (direct) directEntries.add(entry);
    }

    /**
     * Shows the rows matching the search, and the rest of the first matching name as suggestion.
     */
    private void updateList() {
        String search = searchBox.getValue();
        // Deep Search needs text. An empty search shows only this category's own rows even while
        // the box is checked.
        List<ConfigEntry> candidates = deepSearchButton.isChecked() && !search.isEmpty() ? nestedEntries : directEntries;
        searchBox.updateSearchTextFieldSuggestion(searchBox, search, candidates);
        list.showEntries(candidates.stream().filter(entry -> entry.matches(search)).toList());
    }

    /**
     * Opens a category below this one; one found by Deep Search opens with the categories between as
     * the screens that Done goes back through.
     */
    private void openCategory(List<String> categoryPath) {
        ConfigScreen screen = this;
        // Example from depth 0 with path [a, b]: a screen for a (depth 1) is made over this one,
        // then b (depth 2) over a. Done on b returns to a, then here. A direct category loops
        // once.
        for (int level = depth; level < categoryPath.size(); level++) {
            screen = new ConfigScreen(screen, Component.literal(categoryPath.get(level)), modDisplayName, config, level + 1);
        }
        Objects.requireNonNull(this.minecraft).setScreen(screen);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openEnumScreen(ConfigValueTypes.EnumValue<?> value) {
        // The value is passed raw. The chosen constant comes back through setEnum, which casts it
        // to the value's enum class.
        Objects.requireNonNull(this.minecraft).setScreen(new EnumConfigScreen<>(this, (ConfigValueTypes.ConfigValue) value, chosen -> setEnum(value, chosen)));
    }

    private static <E extends Enum<E>> void setEnum(ConfigValueTypes.EnumValue<E> value, Enum<?> chosen) {
        // Class.cast throws ClassCastException if the constant belongs to another enum.
        value.setValue(value.getEnumClass().cast(chosen));
    }

    private static <T> Optional<T> parse(ConfigValueTypes.ConfigValue<T> value, String text) {
        try {
            // A parser that throws or returns null counts as text that does not parse.
            return Optional.ofNullable(value.getParser().apply(text));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    /**
     * Text that does not parse leaves the value as it is.
     */
    private static <T> void applyText(ConfigValueTypes.ConfigValue<T> value, String text) {
        // An equal value is not set again, so text that only reformats the current value causes no
        // set and no save.
        parse(value, text).filter(parsed -> !parsed.equals(value.getValue())).ifPresent(value::setValue);
    }

    private class ConfigValueList extends ValueList<ConfigEntry> {
        ConfigValueList() {
            // The list starts at y 32 and is 64 shorter than the screen, leaving room for the
            // title above and the search row below. With height 240 it spans 32 to 208, and the
            // search box sits at 213. Rows are 25 high.
            super(ConfigScreen.this.minecraft, ConfigScreen.this.width, ConfigScreen.this.height - 64, 32, 25);
        }

        @Override
        public int getRowWidth() {
            return 340;
        }

        void showEntries(List<ConfigEntry> entries) {
            replaceEntries(entries);
        }
    }

    /**
     * A row: the name, with its tooltip while the pointer is on it, and the row's widgets at the right.
     */
    private abstract class ConfigEntry extends ValueList.Entry<ConfigEntry> {
        private final Component tooltip;

        ConfigEntry(String name, Component tooltip) {
            super(name);
            this.tooltip = tooltip;
        }

        boolean matches(String search) {
            String text = search.startsWith("#") ? tooltip.getString() : getEntryName();
            // A leading '#' switches matching to the tooltip and is stripped. "#" alone matches
            // every row, as does empty text. Case is ignored using Locale.ROOT.
            return text.toLowerCase(Locale.ROOT).contains((search.startsWith("#") ? search.substring(1) : search).toLowerCase(Locale.ROOT));
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            // The base render takes a right edge, while this method receives a width.
            super.render(graphics, index, top, left, left + width, height, mouseX, mouseY, hovered, partialTicks);
            // drawString returns the x where the name ends, so the tooltip shows only over the
            // name itself.
            int right = graphics.drawString(font, getEntryName(), left, top + 6, 0xFFFFFF);
            renderWidgets(graphics, top, left + width, mouseX, mouseY, partialTicks);
            if (hovered && mouseX >= left && mouseX < right) graphics.renderTooltip(font, tooltip, mouseX, mouseY);
        }

        abstract void renderWidgets(GuiGraphics graphics, int top, int right, int mouseX, int mouseY, float partialTicks);
    }

    private class ValueEntry extends ConfigEntry {
        private final ConfigValueTypes.ConfigValue<?> value;
        private final AbstractWidget widget;
        private final ImageButton resetButton;

        ValueEntry(ConfigValueTypes.ConfigValue<?> value) {
            super(ConfigScreenUtils.addSpaceAfterCapitalLetter(value.getKey()), ConfigScreenUtils.createTooltipText(value));
            this.value = value;
            this.widget = createWidget();
            this.resetButton = ConfigScreenUtils.createIconResetButton(value, widget);
            children.add(widget);
            children.add(resetButton);
        }

        private AbstractWidget createWidget() {
            if (value instanceof ConfigValueTypes.BooleanValue booleanValue) {
                return CycleButton.onOffBuilder(booleanValue.getValue()).displayOnlyValue()
                        .create(0, 0, WIDGET_WIDTH, 20, Component.literal(getEntryName()), (button, on) -> booleanValue.setValue(on));
            }
            if (value instanceof ConfigValueTypes.EnumValue<?> enumValue) {
                return Button.builder(Component.literal(enumValue.getValue().name()), button -> openEnumScreen(enumValue))
                        .bounds(0, 0, WIDGET_WIDTH, 20).build();
            }
            EditBox editBox = new EditBox(font, 0, 0, WIDGET_WIDTH, 20, Component.literal(getEntryName()));
            // Lists and strings may be longer than an edit box's usual 32 characters.
            editBox.setMaxLength(Integer.MAX_VALUE);
            editBox.setValue(String.valueOf(value.getValue()));
            editBox.setResponder(text -> applyText(value, text));
            return editBox;
        }

        @Override
        void renderWidgets(GuiGraphics graphics, int top, int right, int mouseX, int mouseY, float partialTicks) {
            // The widget ends 24 left of the row edge: 20 for the reset button and a gap of 4.
            // With right 400, the widget covers 266 to 376 and reset covers 380 to 400.
            widget.setPosition(right - 24 - WIDGET_WIDTH, top);
            widget.render(graphics, mouseX, mouseY, partialTicks);
            resetButton.setPosition(right - 20, top);
            // Checked every frame, so the button greys out as soon as the value equals its default
            // by any route.
            resetButton.active = !value.isDefaultValue();
            resetButton.render(graphics, mouseX, mouseY, partialTicks);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void refreshEntry() {
            if (widget instanceof CycleButton<?> cycleButton) {
                ((CycleButton<Object>) cycleButton).setValue(value.getValue());
            } else if (widget instanceof EditBox editBox) {
                // Text that stands for the value (e.g. "1.0" for 1) stays as typed.
                if (!parse(value, editBox.getValue()).equals(Optional.of(value.getValue()))) editBox.setValue(String.valueOf(value.getValue()));
            } else {
                // Only the enum button reaches this branch; its label is the constant's name.
                widget.setMessage(Component.literal(((Enum<?>) value.getValue()).name()));
            }
        }

        /**
         * The reset button syncs cycle buttons and edit boxes itself, not the enum button's label.
         */
        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            boolean handled = super.mouseClicked(mouseX, mouseY, button);
            if (handled && getFocused() == resetButton) refreshEntry();
            return handled;
        }
    }

    private class CategoryEntry extends ConfigEntry {
        private final ImageButton editButton;

        CategoryEntry(List<String> categoryPath) {
            super(ConfigScreenUtils.addSpaceAfterCapitalLetter(categoryPath.get(categoryPath.size() - 1)),
                    ConfigScreenUtils.createTooltipTextForCategory(config.getConfigData(), categoryPath.get(categoryPath.size() - 1), categoryPath));
            // The full path is passed, so a category found by Deep Search opens through the
            // screens in between.
            this.editButton = ConfigScreenUtils.createEditButton(button -> openCategory(categoryPath));
            children.add(editButton);
        }

        @Override
        void renderWidgets(GuiGraphics graphics, int top, int right, int mouseX, int mouseY, float partialTicks) {
            editButton.setPosition(right - 20, top);
            editButton.render(graphics, mouseX, mouseY, partialTicks);
        }

        /**
         * A category shows no value.
         */
        @Override
        public void refreshEntry() {
        }
    }
}
