/*
 * Lists a mod's configs grouped by type and lets the user open, reset or locate each one. When
 * ConfigTypeSelectionList is built, it walks the configs map. It adds an optional title row per
 * type, then one row per config. ServerEntry rows hand off to ConfigWorldSelectionScreen to pick a
 * world first, and NormalEntry rows open a ConfigScreen directly. Clicking a row records it as the
 * list's selection. The bottom Open Config File button reads that selection when pressed, and
 * method_25394 re-reads it every frame to set that button's field_22763 flag.
 */
package com.evladex.configapi.client.screen;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.ConfigScreenUtils;
import com.evladex.configapi.client.screen.list.ModObjectSelectionList;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.example.ClientConfigs;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_8208;

import org.jetbrains.annotations.NotNull;

public class ConfigTypeSelectionScreen extends ModScreen {
    /**
     * Kept as passed in; the iteration order of the map and of each LinkedHashSet fixes the order
     * of the rows.
     */
    private final Map<Config.ConfigType, LinkedHashSet<Config>> configs;
    private ConfigTypeSelectionList list;
    private class_4185 openFileButton;
    private class_4185 doneButton;

    public ConfigTypeSelectionScreen(class_437 lastScreen, class_2960 logoLocation, class_2561 title, Map<Config.ConfigType, LinkedHashSet<Config>> configs) {
        super(lastScreen, title, logoLocation);
        this.configs = configs;
    }

    @Override
    protected void method_25426() {
        // The list is built first and fills its entries in its own constructor, so both button
        // handlers below can reach it through the list field. The 40 is the row spacing handed to
        // ModObjectSelectionList.
        this.method_25429(list = new ConfigTypeSelectionList(40));

        // Done and Open Config File share the bottom row at y = height - 27, each 150 wide: with a
        // width of 400, Open Config File spans x 50 to 200 and Done spans 200 to 350.
        this.method_25429(doneButton = class_4185.method_46430(class_5244.field_24334, (button) -> method_25419())
                .method_46434(this.field_22789 / 2, this.field_22790 - 27, 150, 20)
                .method_46431());

        this.method_25429(openFileButton = class_4185.method_46430(class_2561.method_43470("Open Config File"), b -> {
                    ConfigTypeSelectionList.Entry selected = list.method_25334();
                    if (selected != null) {
                        // A config that was never written has no file to open, so it is saved
                        // first to create the file before its path goes into the click style.
                        if (!selected.config.getConfigFile().exists()) selected.config.save();

                        // Opening the file uses click-event handling: a style carrying an
                        // OPEN_FILE click event with the absolute path is handed to method_25430.
                        class_2583 style = class_2583.field_24360.method_10958(new class_2558(class_2558.class_2559.field_11746, selected.config.getConfigFile().getAbsolutePath()));
                        this.method_25430(style);
                    }
                })
                .method_46434(this.field_22789 / 2 - 150, this.field_22790 - 27, 150, 20)
                .method_46431());

        // super.method_25426 runs only after all three widgets are registered.
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawn in order: the base screen, then the list, then the two buttons on top.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        list.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        doneButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        openFileButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // Recomputed every frame after drawing. It is true only when the selection is a TypeEntry
        // that is not a server config, so a title row, a server row or no selection all leave it
        // false.
        openFileButton.field_22763 = list.method_25334() != null && list.method_25334() instanceof ConfigTypeSelectionList.TypeEntry && !((ConfigTypeSelectionList.TypeEntry) list.method_25334()).isServerConfig;
    }

    public class ConfigTypeSelectionList extends ModObjectSelectionList<ConfigTypeSelectionList.Entry> {
        public ConfigTypeSelectionList(int buttonSpacing) {
            super(ConfigTypeSelectionScreen.this.field_22787, ConfigTypeSelectionScreen.this.field_22789, ConfigTypeSelectionScreen.this.field_22790 - 64, 32, buttonSpacing);
            constructEntries();
        }

        public void constructEntries() {
            // Records which types already have a title row, so each type gets exactly one even if
            // its configs are spread over several map values.
            HashSet<Config.ConfigType> addedConfigTypes = new HashSet<>();

            ConfigTypeSelectionScreen.this.configs.values().forEach((configs) -> {
                for (Config config : configs) {
                    // Adds the ConfigType name as a category
                    if (ClientConfigs.ConfigTypeTitles.getValue() && !addedConfigTypes.contains(config.getType())) {
                        addedConfigTypes.add(config.getType());
                        this.method_25321(new ConfigTypeSelectionList.Entry(config, true));
                    }

                    // Server configs get a world-picking row when method_1542 on the client
                    // instance returns false. Otherwise, and for every other type, the row opens
                    // the config screen directly.
                    if (config.getType() == Config.ConfigType.SERVER && !class_310.method_1551().method_1542()) {
                        this.method_25321(new ConfigTypeSelectionList.ServerEntry(config));
                    } else {
                        this.method_25321(new ConfigTypeSelectionList.NormalEntry(config));
                    }
                }
            });
        }

        @Override
        public int method_25322() {
            // Returns field_22758 unchanged as the row width.
            return this.field_22758;
        }

        /**
         * Base row type. Built directly only as a category title, with isConfigTypeTitle true;
         * TypeEntry passes false and draws its own content.
         */
        public class Entry extends ModObjectSelectionList.Entry<Entry> {
            private final boolean isConfigTypeTitle;
            private class_2561 title;
            protected final Config config;

            public Entry(Config config, final boolean isConfigTypeTitle) {
                this.config = config;
                this.isConfigTypeTitle = isConfigTypeTitle;

                if (this.isConfigTypeTitle) {
                    // The title is the type's formatted name plus " Configurations" with two
                    // formatting codes applied. For rows built with false it stays null.
                    this.title = class_2561.method_43470(config.getType().getFormattedName() + " Configurations").method_27695(class_124.field_1067, class_124.field_1054);
                }
            }

            @Override
            public void method_25343(class_332 guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
                super.method_25343(guiGraphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, partialTicks);

                // Horizontal anchor for all drawing in the row: with entryWidth 400 and x 0 the
                // middle is 200. The title is centred there, 10 pixels below the row top.
                int entryWidthMiddle = (entryWidth - x) / 2;

                if (isConfigTypeTitle) {
                    guiGraphics.method_27534(ConfigTypeSelectionScreen.this.field_22793, this.title, entryWidthMiddle, y + 10, 0xFFFFFF);
                }
            }

            @Override
            public @NotNull class_2561 method_37006() {
                // Only title rows set this; TypeEntry overrides it, so config rows never return
                // the null title.
                return this.title;
            }
        }

        /**
         * Config row: an icon for the file type, the type name and file name, an open button set
         * by the subclass, and for non-server configs a reset button.
         */
        public class TypeEntry extends Entry {
            protected class_4185 openConfigButton;
            protected class_4185 resetButton;
            protected final class_8208 imageWidget;
            protected final Config config;
            /**
             * When true no reset button is created, so every use of resetButton below is guarded
             * by this flag.
             */
            protected final boolean isServerConfig;

            public TypeEntry(Config config, boolean isServerConfig) {
                super(config, false);
                this.config = config;
                this.isServerConfig = isServerConfig;

                if (!this.isServerConfig) {
                    // The reset button acts on all values of this config at once.
                    this.resetButton = ConfigScreenUtils.createIconResetButton(button -> config.resetAllConfigs());
                }

                // A 40 by 40 image chosen by config type through getImageWidgetLocation.
                this.imageWidget = class_8208.method_52721(40, 40, getImageWidgetLocation(config), 40, 40);
            }

            @Override
            public void method_25343(class_332 guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
                super.method_25343(guiGraphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, partialTicks);

                // Positions are offsets from the middle. With a middle of 200, the icon sits at x
                // 40, the open button at 275, the reset button at 335, and the text starts at 80.
                int entryWidthMiddle = (entryWidth - x) / 2;

                if(!this.isServerConfig) {
                    resetButton.method_48229(entryWidthMiddle + 135, y + 8);
                    resetButton.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
                    // Set after drawing: true only while some value of the config differs from its
                    // default.
                    resetButton.field_22763 = !config.allConfigsOnDefault();
                }

                this.imageWidget.method_48229(entryWidthMiddle - 160, y - 2);
                this.imageWidget.method_25394(guiGraphics, mouseX, mouseY, partialTicks);

                // NormalEntry and ServerEntry set openConfigButton right after super, so it is
                // null only during the TypeEntry constructor. The two text lines are placed from
                // the button's height, with the file name 13 pixels below the type name.
                if (this.openConfigButton != null) {
                    this.openConfigButton.method_48229(entryWidthMiddle + 75, y + 8);
                    this.openConfigButton.method_25394(guiGraphics, mouseX, mouseY, partialTicks);

                    guiGraphics.method_25303(ConfigTypeSelectionScreen.this.field_22793, config.getType().getFormattedName(), entryWidthMiddle - 120, y + this.openConfigButton.method_25364() / 2 - 3, 0xFFFFFF);
                    guiGraphics.method_27535(ConfigTypeSelectionScreen.this.field_22793, class_2561.method_43470(config.getFileName()).method_27692(class_124.field_1080), entryWidthMiddle - 120, y + this.openConfigButton.method_25364() / 2 + 10, 0xFFFFFF);
                }
            }

            private static class_2960 getImageWidgetLocation(Config config) {
                // Picks the icon from the type's extension under the configapi namespace; for
                // example, an extension of json gives textures/gui/widget/json_file.png.
                return SimpleResourceLocation.location("configapi", "textures/gui/widget/" + config.getType().extension() + "_file.png");
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Any click on the row selects it first, so the Open Config File button and its
                // field_22763 flag follow the last clicked row even when no button was hit.
                ConfigTypeSelectionScreen.this.list.method_25313(this);

                if (!this.isServerConfig) {
                    // The click then goes to the open button, and for non-server rows also to the
                    // reset button, since server rows have none.
                    return this.openConfigButton.method_25402(mouseX, mouseY, button) || this.resetButton.method_25402(mouseX, mouseY, button);
                } else {
                    return this.openConfigButton.method_25402(mouseX, mouseY, button);
                }
            }

            @Override
            public boolean method_25404(int keyCode, int scanCode, int modifiers) {
                // Keys go to the buttons first and fall back to the base handling only if no
                // button took them.
                if (!this.isServerConfig) {
                    return openConfigButton.method_25404(keyCode, scanCode, modifiers)
                            || resetButton.method_25404(keyCode, scanCode, modifiers)
                            || super.method_25404(keyCode, scanCode, modifiers);
                } else {
                    return openConfigButton.method_25404(keyCode, scanCode, modifiers)
                            || super.method_25404(keyCode, scanCode, modifiers);
                }
            }

            @Override
            public @NotNull class_2561 method_37006() {
                // Config rows report their file name here instead of the unset title.
                return class_2561.method_43470(config.getFileName());
            }
        }

        public class NormalEntry extends TypeEntry {
            public NormalEntry(Config config) {
                super(config, false);
                // Opens a ConfigScreen for this config, with this screen as parent, an empty text,
                // this screen's title string and a starting value of 0.
                this.openConfigButton = ConfigScreenUtils.createModifyButton((button) -> {
                    ConfigScreen configScreen = new ConfigScreen(ConfigTypeSelectionScreen.this, class_2561.method_43473(), ConfigTypeSelectionScreen.this.field_22785.getString(), config, 0);
                    Objects.requireNonNull(ConfigTypeSelectionScreen.this.field_22787).method_1507(configScreen);
                });
            }
        }

        public class ServerEntry extends TypeEntry {
            public ServerEntry(Config config) {
                super(config, true);
                // Server configs are stored per world, so this button opens
                // ConfigWorldSelectionScreen to choose the world first.
                this.openConfigButton = ConfigScreenUtils.createPickWorldButton((button) -> {
                    ConfigWorldSelectionScreen worldSelectionScreen = new ConfigWorldSelectionScreen(ConfigTypeSelectionScreen.this, ConfigTypeSelectionScreen.this.field_22785.getString(), config);
                    Objects.requireNonNull(ConfigTypeSelectionScreen.this.field_22787).method_1507(worldSelectionScreen);
                });
            }
        }
    }
}
