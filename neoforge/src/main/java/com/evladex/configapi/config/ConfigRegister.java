package com.evladex.configapi.config;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Registry of all configs, by type.
 *
 * @see ConfigTracker
 */
public final class ConfigRegister {

    /** Singleton instance of the {@link ConfigRegister} */
    private static final ConfigRegister INSTANCE = new ConfigRegister();

    /** Registered configs per {@link Config.ConfigType}, in registration order */
    private final EnumMap<Config.ConfigType, Set<Config>> configSets = new EnumMap<>(Config.ConfigType.class);

    private ConfigRegister() {
        // ConfigTracker reads the sets while it is being created, so this must not use ConfigTracker.
        for (Config.ConfigType type : Config.ConfigType.values()) {
            // Every type gets a set up front, so get(type) on this map returns a set for any type.
            configSets.put(type, new LinkedHashSet<>());
        }
    }

    /**
     * Returns the singleton instance of the {@link ConfigRegister}.
     *
     * @return The singleton instance
     */
    public static ConfigRegister get() {
        return INSTANCE;
    }

    /**
     * Gets the registered configs, with a set for every type.
     *
     * @return the live map of types to configs
     */
    public EnumMap<Config.ConfigType, Set<Config>> getConfigSets() {
        return configSets;
    }

    /**
     * Creates a config, registers it and hands it to the {@link ConfigTracker}.
     *
     * @param modId   the id of the owning mod
     * @param type    the type of the config
     * @param factory creates the configurator defining the values
     * @return the registered {@link Config}
     */
    public synchronized Config registerConfig(String modId, Config.ConfigType type, Supplier<IConfigurator> factory) {
        // The factory is called once per registration, before the config is stored or tracked.
        Config config = new Config(modId, type, factory.get());
        configSets.get(type).add(config);
        // Tracking runs under this lock. COMMON configs are loaded here, so they are read before
        // this method returns.
        ConfigTracker.get().trackConfig(config);
        return config;
    }
}
