package com.evladex.configapi.config;

import com.evladex.configapi.platform.Services;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/**
 * Tracks and manages configuration files.
 *
 * <p>This class handles loading, unloading, and watching configuration files for changes.
 *
 * @see Config
 */
public class ConfigTracker {

    /** Singleton instance of the {@link ConfigTracker} */
    private static final ConfigTracker INSTANCE = new ConfigTracker();

    /** {@link Logger} for the {@link ConfigTracker} */
    private static final Logger LOGGER = LogUtils.getLogger();

    /** {@link EnumMap} of {@link Config.ConfigType} to {@link Set} of {@link Config Configs} */
    private final EnumMap<Config.ConfigType, Set<Config>> configSets = ConfigRegister.get().getConfigSets();
    /** {@link ConcurrentHashMap} of String to {@link Map} of {@link EnumMap} of {@link Config.ConfigType} to {@link LinkedHashSet} of {@link Config Configs} */
    private final ConcurrentHashMap<String, Map<Config.ConfigType, LinkedHashSet<Config>>> configsByMod = new ConcurrentHashMap<>();
    /** {@link ConfigWatcher} instance to watch for changes in the config files */
    private final ConfigWatcher configWatcher = new ConfigWatcher().startWatching();

    private ConfigTracker() {}

    /**
     * Returns the singleton instance of the {@link ConfigTracker}.
     *
     * @return The singleton instance
     */
    public static ConfigTracker get() {
        return INSTANCE;
    }

    /**
     * Tracks a configuration file associated with the given {@link Config}.
     *
     * @param config The {@link Config} instance to track.
     */
    public synchronized void trackConfig(Config config) {
        // Entries are grouped per mod id and per type; the EnumMap keeps types in enum order and
        // the LinkedHashSet keeps configs in registration order, and adding the same config again
        // leaves the set unchanged.
        Map<Config.ConfigType, LinkedHashSet<Config>> modConfigs = configsByMod.computeIfAbsent(config.getModId(), k -> new EnumMap<>(Config.ConfigType.class));
        LinkedHashSet<Config> configs = modConfigs.computeIfAbsent(config.getType(), k -> new LinkedHashSet<>());
        configs.add(config);

        // Only COMMON configs are loaded as soon as they are tracked; other types wait for
        // loadConfigsForType or loadServerConfigs.
        if (config.getType() == Config.ConfigType.COMMON) {
            loadConfig(config);
        }
    }

    /**
     * Loads all configuration files for the given {@link Config.ConfigType}.
     *
     * @param type The {@link Config.ConfigType} to load.
     */
    public void loadConfigsForType(Config.ConfigType type) {
        // Throws a NullPointerException if configSets holds no set for the given type.
        configSets.get(type).forEach(this::loadConfig);
    }

    /**
     * Loads the configuration file for the given {@link Config}.
     * If the {@link Config} is not a server {@link Config}, it sets the file location to the default config directory.
     *
     * @param config The {@link Config} to load.
     */
    public void loadConfig(Config config) {
        // SERVER configs are skipped here because loadServerConfigs has already pointed them at
        // the per-server directory; overwriting it would move them back to the shared config
        // directory.
        if (config.getType() != Config.ConfigType.SERVER) {
            config.setConfigFile(Services.PLATFORM.getConfigDirectory());
        }

        // Load runs before save, so values read from disk are written back out, and a file that
        // did not exist is created with its defaults.
        config.load();
        config.save();

        // Registration with the watcher comes last, after the save, and needs the config file to
        // have a parent directory.
        configWatcher.addConfig(config);
    }

    /**
     * Loads all server configuration files.
     * It sets the file location to the server-specific config directory.
     *
     * @param server The {@link MinecraftServer} instance to get the config path from.
     */
    public void loadServerConfigs(MinecraftServer server) {
        // The directory depends on the running server, so server configs can only get a file
        // location once a server instance exists.
        Path configDirectory = Services.PLATFORM.getServerConfigPath(server);

        configSets.get(Config.ConfigType.SERVER).forEach(config -> {
            config.setConfigFile(configDirectory);

            // Config data is built only when it is absent, so a config loaded again for a later
            // server keeps the data it already has.
            if (config.getConfigData() == null)
                config.setConfigData(config.configureConfigData(config.getConfigurator()));
            loadConfig(config);
        });
    }

    /**
     * Unloads all configuration files of the given {@link Config.ConfigType}.
     *
     * @param type The {@link Config.ConfigType} to unload.
     */
    public void unloadConfigs(Config.ConfigType type) {
        configSets.get(type).forEach(config -> {
            stopTrackingConfig(config);
            // The watcher entry is removed before the server data is cleared, so a change event
            // arriving in between still finds the config.
            config.clearServerConfigData();
        });
    }

    /**
     * Stops tracking a configuration file associated with the given {@link Config}.
     *
     * @param config The {@link Config} instance to stop tracking.
     */
    public void stopTrackingConfig(Config config) {
        configWatcher.removeConfig(config);
        LOGGER.info("The tracking of config file " + config.getFileName() + " was stopped.");
    }

    /**
     * Stops tracking all configuration files.
     */
    public void stopTrackingOfConfigs() {
        configWatcher.stopWatching();
    }

    /**
     * Returns a concurrent hash map that associates mod IDs with a map of configuration types to sets of
     * configuration instances. This method provides access to all tracked configurations, organized by mod
     * and configuration type ({@link Config.ConfigType}), for further inspection or manipulation.
     *
     * @return A concurrent hash map of mod IDs to their configuration types and associated configuration objects.
     */
    public ConcurrentHashMap<String, Map<Config.ConfigType, LinkedHashSet<Config>>> getConfigsByMod() {
        // The live map is returned, so changes made by callers show up in the tracker.
        return configsByMod;
    }

    /**
     * Applies the synced data to the registered server config with the given file name, building
     * its data first when it has none.
     *
     * @param fileName The name of the synced config file.
     * @param data     The raw contents of the synced config file.
     */
    public void acceptSyncedConfigs(String fileName, byte[] data) {
        // All registered server configs are matched, tracked or not: a client connected to a remote
        // server never loads them.
        for (Config config : configSets.get(Config.ConfigType.SERVER)) {
            if (config.getFileName().equals(fileName)) {
                // The bytes are those of the config file, which is written in UTF-8.
                String configData = new String(data, StandardCharsets.UTF_8);
                if (config.getConfigData() == null)
                    config.setConfigData(config.configureConfigData(config.getConfigurator()));
                ConfigData newConfigData = config.getConfigData().parseConfigData(configData);
                config.setConfigData(newConfigData);
                // File names are treated as unique; only the first match is updated.
                break;
            }
        }
    }

    /**
     * Prepares the synchronization of server configuration files by collecting the byte contents of the files
     * for all registered configuration of type {@link Config.ConfigType#SERVER}.
     * This method retrieves all server-type configurations from {@code configSets}, reads the content of each
     * configuration file as a byte array, and maps the file names to their byte data. The resulting map can be used
     * to send to clients for synchronization.
     *
     * @return A map where the keys are configuration file names (as Strings) and the values are byte arrays of the file contents.
     * @throws RuntimeException If an I/O error occurs while reading any of the configuration files.
     */
    public Map<String, byte[]> getConfigSync() {
        // Collectors.toMap throws IllegalStateException if two server configs share a file name.
        return configSets.get(Config.ConfigType.SERVER).stream()
                .collect(Collectors.toMap(Config::getFileName, file -> {
                    try {
                        return Files.readAllBytes(file.getConfigFile().toPath());
                    } catch (IOException e) {
                        throw new RuntimeException("Failed to get config file " + file, e);
                    }
                }));
    }

    /**
     * Watches for changes in configuration files and reloads them when changes occur.
     * It uses a {@link WatchService} to monitor the file system for modifications to the config files.
     * <p>
     * The watcher runs in a separate thread, listening for events on directories that contain the config files.
     * When a modification event is detected, the corresponding config file is reloaded, and relevant log messages are generated.
     */
    public static class ConfigWatcher implements Runnable {
        /** WatchService instance to monitor file system changes */
        private final WatchService watchService;
        /** ExecutorService to run the watcher in a separate thread */
        private final ExecutorService executorService;
        /**
         * Keys are the absolute paths of the config files, and run looks events up by the same
         * form, so keys added here must be absolute for lookups to match.
         */
        private final ConcurrentHashMap<Path, Config> configMap;

        public ConfigWatcher() {
            try {
                this.watchService = FileSystems.getDefault().newWatchService();
            } catch (IOException e) {
                throw new RuntimeException("Failed to create WatchService", e);
            }
            // A single thread is used, so at most one run loop executes at a time and any further
            // submitted runs wait in its queue.
            this.executorService = Executors.newSingleThreadExecutor();
            this.configMap = new ConcurrentHashMap<>();
        }

        /**
         * Add a config to the watcher
         *
         * @param config The config to add
         */
        public void addConfig(Config config) {
            Path configPath = config.getConfigFile().toPath();
            try {
                // The parent directory is watched, not the file, because WatchService watches
                // directories only; registering the same directory again returns the existing key.
                configPath.getParent().register(watchService, StandardWatchEventKinds.ENTRY_MODIFY);
                configMap.put(configPath, config);
            } catch (IOException e) {
                throw new RuntimeException("Failed to register path: " + configPath.getParent() + " for config file: " + config.getFileName(), e);
            }
        }

        /**
         * Remove a config from the watcher
         *
         * @param config The config to remove
         */
        public void removeConfig(Config config) {
            Path configPath = config.getConfigFile().toPath();
            configMap.remove(configPath);

            try {
                // Registering the directory returns its existing key, which is then cancelled;
                // that stops events for every config in the same directory, so it is kept while
                // another tracked config is in it.
                if (configMap.keySet().stream().anyMatch(path -> path.getParent().equals(configPath.getParent()))) return;
                WatchKey watchKey = configPath.getParent().register(watchService, StandardWatchEventKinds.ENTRY_MODIFY);
                watchKey.cancel();
            } catch (IOException e) {
                throw new RuntimeException("Failed to unregister path: " + configPath.getParent() + " for config file: " + config.getFileName(), e);
            }
        }

        /**
         * Start the watcher in a separate thread
         *
         * @return The {@link ConfigWatcher} instance
         */
        public ConfigWatcher startWatching() {
            executorService.submit(this);
            return this;
        }

        /**
         * Stop the watcher
         */
        public void stopWatching() {
            executorService.shutdownNow();
        }

        @Override
        public void run() {
            try {
                WatchKey key;
                // take blocks until a key is signalled, so this loop only ends through an
                // interrupt or an exception.
                while ((key = watchService.take()) != null) {
                    for (WatchEvent<?> event : key.pollEvents()) {
                        WatchEvent.Kind<?> kind = event.kind();
                        if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
                            Path changed = (Path) event.context();
                            // The event context is relative to the watched directory, so it is
                            // resolved against that directory to build the absolute key used in
                            // configMap.
                            Path absolutePath = ((Path)key.watchable()).resolve(changed).toAbsolutePath();

                            // Backup files ending in "~" and temporary ".new.tmp" files are
                            // skipped so their writes do not trigger a reload or an error log.
                            if (absolutePath.toString().endsWith("~") || absolutePath.toString().endsWith(".new.tmp"))
                                continue;

                            System.out.println(absolutePath);

                            Config config = configMap.get(absolutePath);
                            if (config != null) {
                                // A reload does not save, so a change made on disk does not cause
                                // another write and another event from this code.
                                config.load();
                                LOGGER.info("Config file " + config.getFileName() + " changed, reloading config...");
                            } else {
                                LOGGER.error("Failed to get Config, because of changed path: " + changed + " absolute path: " + absolutePath);
                            }
                        }
                    }
                    // The key has to be reset, or the directory gets no further events.
                    key.reset();
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the executor can see the thread was
                // interrupted, for example by shutdownNow.
                Thread.currentThread().interrupt();
                LOGGER.error("Watcher thread interrupted", e);
            } finally {
                try {
                    // The service is closed when the loop ends, so a watcher that has stopped
                    // cannot be started again.
                    watchService.close();
                } catch (IOException e) {
                    LOGGER.error("Failed to close WatchService", e);
                }
            }
        }

        /**
         * Get all configs that are being watched
         *
         * @return A collection of all configs being watched
         */
        public Collection<Config> getConfigs() {
            // This is a live view of the map values, so configs added or removed later show up in
            // it.
            return configMap.values();
        }
    }
}
