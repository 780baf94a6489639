package com.evladex.configapi.platform;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.platform.services.IConfigScreenHelper;
import com.evladex.configapi.platform.services.IPlatformHelper;

import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * The loader's implementations of the platform hooks, found through {@link ServiceLoader}.
 */
public final class Services {

    /** Config folders of the loader; always present */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);
    /** Config screen support of the loader, or null when the loader has none */
    public static final IConfigScreenHelper CONFIG_SCREEN = loadOptional(IConfigScreenHelper.class);

    private Services() {}

    /**
     * Loads the implementation of a hook.
     *
     * @param type the hook interface
     * @param <T>  the hook type
     * @return the first implementation found
     * @throws IllegalStateException If there is none.
     */
    public static <T> T load(Class<T> type) {
        T service = loadOptional(type);
        if (service == null) {
            throw new IllegalStateException("No implementation of " + type.getName() + " found: the loader's jar must list one in META-INF/services/" + type.getName());
        }
        return service;
    }

    private static <T> T loadOptional(Class<T> type) {
        try {
            T service = ServiceLoader.load(type, Services.class.getClassLoader()).findFirst().orElse(null);
            ConfigAPI.LOGGER.debug("Loaded {} for service {}", service, type.getName());
            return service;
        } catch (ServiceConfigurationError e) {
            ConfigAPI.LOGGER.error("Failed to load an implementation of " + type.getName(), e);
            return null;
        }
    }
}
