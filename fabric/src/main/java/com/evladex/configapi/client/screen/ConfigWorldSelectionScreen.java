/*
 * Lets the user pick a saved world whose server-side copy of a config is then edited or opened.
 * ConfigWorldSelectionList reads the level summaries once when built and adds one row per world.
 * Each row's Select button points the shared Config at that world's serverconfig folder, loads and
 * saves it, and opens a ConfigScreen. A plain click on a row also repoints the config. The bottom
 * Open Config File button does the same before opening the file, and its field_22763 flag tracks
 * whether a row is selected. All rows share one Config, so the world pointed at last decides which
 * file a later load, save or reset touches.
 */
package com.evladex.configapi.client.screen;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.client.ConfigScreenUtils;
import com.evladex.configapi.client.screen.list.ModObjectSelectionList;
import com.evladex.configapi.client.screen.widget.ImageTextButton;
import com.evladex.configapi.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1011;
import net.minecraft.class_1921;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_33;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_8573;

import org.jetbrains.annotations.NotNull;

public class ConfigWorldSelectionScreen extends ModScreen {
    /**
     * One Config shared by every row; rows only change which file it points at.
     */
    private final Config config;
    /**
     * Used as the title string of the ConfigScreen that Select opens.
     */
    private final String modDisplayName;
    private ConfigWorldSelectionList list;
    private class_4185 openFileButton;
    private class_4185 doneButton;

    public ConfigWorldSelectionScreen(ModScreen lastScreen, String modDisplayName, Config config) {
        super(lastScreen, class_2561.method_43470("Select World"), lastScreen.getLogoLocation());
        this.modDisplayName = modDisplayName;
        this.config = config;
    }

    @Override
    public void method_25426() {
        // A row spacing of 50 fits the 44-pixel world icon drawn in each row.
        this.method_25429(list = new ConfigWorldSelectionList(50));

        this.method_25429(doneButton = class_4185.method_46430(class_5244.field_24334, (button) -> method_25419())
                .method_46434(this.field_22789 / 2, this.field_22790 - 27, 150, 20)
                .method_46431());

        this.method_25429(openFileButton = class_4185.method_46430(class_2561.method_43470("Open Config File"), b -> {
                    ConfigWorldSelectionList.Entry selected = list.method_25334();
                    if (selected != null) {
                        // Points the config at the selected world, however it was selected, then
                        // loads (the defaults, as the file is absent) and saves first, so the file
                        // exists with this world's defaults before the OPEN_FILE click style points
                        // at it.
                        selected.config.setConfigFile(selected.getServerConfigPath(selected.summary.method_248()));
                        if (!selected.config.getConfigFile().exists()) {
                            selected.config.load();
                            selected.config.save();
                        }

                        class_2583 style = class_2583.field_24360.method_10958(new class_2558(class_2558.class_2559.field_11746, selected.config.getConfigFile().getAbsolutePath()));
                        this.method_25430(style);
                    }
                })
                .method_46434(this.field_22789 / 2 - 150, this.field_22790 - 27, 150, 20)
                .method_46431());

        super.method_25426();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        list.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        doneButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        openFileButton.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // True whenever any row is selected, since every row here stands for a world.
        openFileButton.field_22763 = list.method_25334() != null;
    }

    public class ConfigWorldSelectionList extends ModObjectSelectionList<ConfigWorldSelectionList.Entry> {
        public ConfigWorldSelectionList(int buttonSpacing) {
            super(ConfigWorldSelectionScreen.this.field_22787, ConfigWorldSelectionScreen.this.field_22789, ConfigWorldSelectionScreen.this.field_22790 - 64, 32, buttonSpacing);
            constructEntries();
        }

        public void constructEntries() {
            try {
                // Reads the world list from level storage and blocks on join until it is ready.
                // The result is copied into an ArrayList so that entries can be removed from it.
                class_32 levelStorageSource = class_310.method_1551().method_1586();
                List<class_34> levelSummaries = new ArrayList<>(levelStorageSource.method_43417(levelStorageSource.method_235()).join());

                // With more than six worlds, the three least recently played ones are left out
                if (levelSummaries.size() > 6) {
                    // Sorting ascending on method_249 puts the oldest first; with eight worlds,
                    // five remain.
                    List<class_34> last3listEntries = levelSummaries.stream().sorted(Comparator.comparing(class_34::method_249)).limit(3).toList();
                    levelSummaries.removeAll(last3listEntries);
                }

                // The remaining worlds are listed sorted by method_252, the same value each row
                // shows as its name.
                levelSummaries.stream().sorted(Comparator.comparing(class_34::method_252)).forEach(levelSummary ->
                        this.method_25321(new Entry(ConfigWorldSelectionScreen.this.config, levelSummary))
                );
            } catch (class_33 e) {
                // Rows are only added after loading succeeds, so on this error the list stays
                // empty and only a log line remains.
                ConfigAPI.LOGGER.error("Could not load level list", e);
            }
        }

        @Override
        public int method_25322() {
            return this.field_22758;
        }

        /**
         * One world row: its icon, name, id with last-played time, a third text line, a Select
         * button and a reset button.
         */
        public class Entry extends ModObjectSelectionList.Entry<Entry> {
            private final Config config;
            private final class_34 summary;
            private final String levelName;
            /**
             * May be null, in which case loadWorldIcon leaves the texture without an image.
             */
            private final Path iconFile;
            private final ImageTextButton selectButton;
            private final class_4185 resetButton;
            private final class_8573 icon;

            public Entry(Config config, class_34 levelSummary) {
                this.config = config;
                this.summary = levelSummary;
                this.levelName = levelSummary.method_252();
                this.iconFile = levelSummary.method_27020();

                this.selectButton = ConfigScreenUtils.createSelectButton(button -> {
                    // Select points the config at this world's folder and builds its data if none
                    // exists yet. It then loads and saves, so the file exists and matches what was
                    // read before ConfigScreen opens.
                    this.config.setConfigFile(this.getServerConfigPath(this.summary.method_248()));

                    if (this.config.getConfigData() == null) {
                        config.setConfigData(config.configureConfigData(config.getConfigurator()));
                    }

                    this.config.load();
                    this.config.save();

                    ConfigScreen configScreen = new ConfigScreen(ConfigWorldSelectionScreen.this, class_2561.method_43473(), ConfigWorldSelectionScreen.this.modDisplayName, config, 0);
                    Objects.requireNonNull(ConfigWorldSelectionScreen.this.field_22787).method_1507(configScreen);
                });

                // Reset acts on whatever file the config points at, which a click on this row has
                // just set to this world in method_25402.
                this.resetButton = ConfigScreenUtils.createIconResetButton(button -> this.config.resetAllConfigs());

                this.icon = this.loadWorldIcon();
            }

            @Override
            public void method_25343(class_332 guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
                super.method_25343(guiGraphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, partialTicks);
                int entryWidthMiddle = (entryWidth - x) / 2;

                // With a middle of 200, the 44 by 44 icon is drawn at x 50, the text at 100,
                // Select at 300 and reset at 360.
                guiGraphics.method_25290(class_1921::method_62277, this.icon.method_52201(), entryWidthMiddle - 150, y + 1, 0, 0, 44, 44, 44, 44);

                this.selectButton.method_48229(entryWidthMiddle + 100, y + 8);
                this.selectButton.method_25394(guiGraphics, mouseX, mouseY, partialTicks);

                this.resetButton.method_48229(entryWidthMiddle + 160, y + 8);
                this.resetButton.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
                // Recomputed every frame. Because the config is shared, the flag reflects the
                // world pointed at last, not necessarily this row.
                this.resetButton.field_22763 = !config.allConfigsOnDefault();

                guiGraphics.method_25303(ConfigWorldSelectionScreen.this.field_22793, levelName, entryWidthMiddle - 100, y + 8, 0xFFFFFF);
                // The second line is the world id followed by method_249 read as milliseconds and
                // formatted with SimpleDateFormat's default locale pattern. Both lower lines use
                // colour -8355712.
                guiGraphics.method_25303(ConfigWorldSelectionScreen.this.field_22793, summary.method_248() + " (" + new SimpleDateFormat().format(new Date(summary.method_249())) + ")", entryWidthMiddle - 100, y + 18, -8355712);
                guiGraphics.method_27535(ConfigWorldSelectionScreen.this.field_22793, summary.method_27429(), entryWidthMiddle - 100, y + 28, -8355712);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Repointing happens before the click is passed on, so the reset button and Open
                // Config File both act on this row's world.
                this.config.setConfigFile(this.getServerConfigPath(this.summary.method_248()));

                ConfigWorldSelectionList.this.method_25313(this);
                // The click goes to Select, then to reset, then to the base handler.
                return selectButton.method_25402(mouseX, mouseY, button) || resetButton.method_25402(mouseX, mouseY, button) || super.method_25402(mouseX, mouseY, button);
            }

            @Override
            public boolean method_25404(int keyCode, int scanCode, int modifiers) {
                return selectButton.method_25404(keyCode, scanCode, modifiers) || resetButton.method_25404(keyCode, scanCode, modifiers) || super.method_25404(keyCode, scanCode, modifiers);
            }

            @Override
            public @NotNull class_2561 method_37006() {
                return class_2561.method_43470(this.levelName);
            }

            private class_8573 loadWorldIcon() {
                // The texture is keyed by the world id. An image is uploaded into it only when the
                // icon file exists as a regular file.
                class_8573 texture = class_8573.method_52200(Objects.requireNonNull(ConfigWorldSelectionScreen.this.field_22787).method_1531(), this.summary.method_248());

                if (iconFile != null && Files.isRegularFile(iconFile)) {
                    try (InputStream inputStream = Files.newInputStream(iconFile)) {
                        texture.method_52199(class_1011.method_4309(inputStream));
                    } catch (IOException e) {
                        // Read errors are rethrown unchecked, so a failing icon read aborts
                        // building the row.
                        throw new RuntimeException(e);
                    }
                }

                return texture;
            }

            /**
             * Resolves serverconfig inside the folder method_52238 gives for the world id,
             * creating it if absent. A failed creation is only logged and the path is still
             * returned. Every row click and Select press calls this, so browsing alone creates the
             * folder.
             */
            public Path getServerConfigPath(String worldId) {
                String serverConfigFolder = "serverconfig";
                Path configDirectory = class_310.method_1551().method_1586().method_52238(worldId).resolve(serverConfigFolder);

                if (!Files.isDirectory(configDirectory)) {
                    try {
                        Files.createDirectories(configDirectory);
                    } catch (IOException e) {
                        ConfigAPI.LOGGER.error("Could not create serverconfig directory!", e);
                    }
                }

                return configDirectory;
            }
        }
    }
}
