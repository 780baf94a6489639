package com.evladex.configapi.config;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.platform.Services;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * One config file of a mod: its type, its file and the values defined by its {@link IConfigurator}.
 *
 * <p>Client and common configs build their {@link ConfigData} when created. Server configs build it
 * on demand (when a server loads them, a world is picked or synced data arrives) and drop it on unload.
 *
 * @see ConfigTracker
 */
public class Config {

    /**
     * The kinds of config files.
     */
    public enum ConfigType {
        CLIENT("Client", "client"),
        COMMON("Common", "common"),
        SERVER("Server", "server");

        /** Name shown in screens */
        private final String formattedName;
        /** Suffix used in file names and icons */
        private final String extension;

        ConfigType(String formattedName, String extension) {
            this.formattedName = formattedName;
            this.extension = extension;
        }

        /**
         * Gets the name shown in screens, e.g. "Client".
         *
         * @return the formatted name
         */
        public String getFormattedName() {
            return formattedName;
        }

        /**
         * Gets the suffix used in file names and icons, e.g. "client".
         *
         * @return the extension
         */
        public String extension() {
            return extension;
        }
    }

    /** Id of the mod owning this config */
    private final String modId;
    /** Type of this config */
    private final ConfigType type;
    /** Defines the values of this config */
    private final IConfigurator configurator;
    /** Absolute path of the config file */
    private volatile File configFile;
    /** The values of this config, null while a server config has none */
    private volatile ConfigData configData;

    /**
     * Creates a config pointed at the loader's config folder.
     *
     * @param modId        the id of the owning mod
     * @param type         the type of the config
     * @param configurator defines the values of the config
     */
    public Config(String modId, ConfigType type, IConfigurator configurator) {
        this.modId = modId;
        this.type = type;
        this.configurator = configurator;
        // Needs modId and type to be set first, because getFileName reads both.
        setConfigFile(Services.PLATFORM.getConfigDirectory());

        if (type != ConfigType.SERVER) {
            // A server config starts without data; getConfigData returns null until data is set.
            this.configData = configureConfigData(configurator);
        }
    }

    /**
     * Gets the id of the owning mod.
     *
     * @return the mod id
     */
    public String getModId() {
        return modId;
    }

    /**
     * Gets the type of this config.
     *
     * @return the {@link ConfigType}
     */
    public ConfigType getType() {
        return type;
    }

    /**
     * Gets the configurator defining the values of this config.
     *
     * @return the {@link IConfigurator}
     */
    public IConfigurator getConfigurator() {
        return configurator;
    }

    /**
     * Gets the file name, {@code <modId>-<extension>.<fileFormat>}.
     *
     * @return the file name
     */
    public String getFileName() {
        // Example: mod "abc" with type COMMON gives "abc-common." followed by the configured file
        // format.
        return modId + "-" + type.extension() + "." + ConfigAPI.fileFormat;
    }

    /**
     * Points this config at the file of its name in the given folder.
     *
     * @param folder the folder holding the config file
     */
    public void setConfigFile(Path folder) {
        // Stored absolute, because the watcher looks changed files up by their absolute path.
        this.configFile = folder.resolve(getFileName()).toAbsolutePath().toFile();
    }

    /**
     * Gets the config file.
     *
     * @return the absolute config file
     */
    public File getConfigFile() {
        return configFile;
    }

    /**
     * Reads the config file into the values. Does nothing when the data is absent. When the file is
     * absent, every value is put back to its default, so a following save writes the defaults.
     * A file that cannot be read is logged and leaves the values unchanged.
     */
    public synchronized void load() {
        // The volatile field is read once. clearServerConfigData is not synchronized and may null
        // it from another thread, so the rest of the method works on this local.
        ConfigData data = configData;
        Path path = configFile.toPath();
        if (data == null) {
            return;
        }
        if (!Files.exists(path)) {
            // A missing file is not created here; only the values change.
            data.getValues().forEach(ConfigValueTypes.ConfigValue::setToDefault);
            return;
        }

        try {
            // Only IOException is caught. Whatever parseConfigData throws reaches the caller.
            data.parseConfigData(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Logged rather than thrown, so the watcher thread calling this keeps running.
            ConfigAPI.LOGGER.error("Failed to read config file " + path, e);
        }
    }

    /**
     * Writes the values to the config file, creating its folders. Does nothing when the data is absent.
     *
     * @throws RuntimeException If the file cannot be written.
     */
    public synchronized void save() {
        ConfigData data = configData;
        if (data == null) {
            return;
        }

        Path path = configFile.toPath();
        // Written to a temporary file that the watcher ignores and then moved over the config file,
        // so the watcher never reads a half-written file.
        Path temporary = path.resolveSibling(path.getFileName() + ".new.tmp");
        try {
            // The path is absolute, so getParent is not null.
            Files.createDirectories(path.getParent());
            Files.writeString(temporary, data.writeConfigData(), StandardCharsets.UTF_8);
            try {
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Where the file system cannot move atomically, the file is still replaced, but
                // not in one step.
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Wrapped unchecked, so callers such as value setters need no throws clause.
            throw new RuntimeException("Failed to save config file " + path, e);
        }
    }

    /**
     * Gets the values of this config.
     *
     * @return the {@link ConfigData}, or null while a server config has none
     */
    public ConfigData getConfigData() {
        return configData;
    }

    /**
     * Sets the values of this config.
     *
     * @param configData the new {@link ConfigData}
     */
    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    /**
     * Builds new data for this config: a {@link ConfigBuilder} bound to this config is passed to the
     * configurator, and the values it defined are returned. The data of this config is not changed.
     *
     * @param configurator defines the values
     * @return the built {@link ConfigData}
     */
    public ConfigData configureConfigData(IConfigurator configurator) {
        // The builder is bound to this config, so the values it builds belong to it.
        ConfigBuilder builder = new ConfigBuilder(this);
        configurator.configure(builder);
        return builder.build();
    }

    /**
     * Drops the data of a server config; other types keep theirs.
     */
    public void clearServerConfigData() {
        if (type == ConfigType.SERVER) {
            this.configData = null;
        }
    }

    /**
     * Sets every value back to its default and saves the file once. A config without data builds
     * it first, so the file gets the defaults.
     */
    public synchronized void resetAllConfigs() {
        // A server config without data builds it here and keeps it afterwards.
        if (configData == null) {
            configData = configureConfigData(configurator);
        }

        configData.getValues().forEach(ConfigValueTypes.ConfigValue::setToDefault);
        save();
    }

    /**
     * Checks whether every value holds its default.
     *
     * @return true if all values are on their default or there is no data
     */
    public boolean allConfigsOnDefault() {
        ConfigData data = configData;
        // The field is read once for the same reason as in load. An empty value list also counts
        // as all on default.
        return data == null || data.getValues().stream().allMatch(ConfigValueTypes.ConfigValue::isDefaultValue);
    }

    @Override
    public String toString() {
        return getFileName();
    }
}
