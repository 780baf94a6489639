package com.evladex.configapi.platform;

import com.evladex.configapi.platform.services.IConfigScreenHelper;
import com.evladex.configapi.platform.services.IPlatformHelper;

import java.util.Optional;
import java.util.ServiceLoader;

/**
 * The loader's implementations of the platform hooks, listed in its jar's META-INF/services.
 */
public final class Services {

    /** Config folders of the loader; always present */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class)
            .orElseThrow(() -> new IllegalStateException("No implementation of " + IPlatformHelper.class.getName() + " found"));
    /** Config screen support of the loader, or null when the loader has none */
    public static final IConfigScreenHelper CONFIG_SCREEN = load(IConfigScreenHelper.class).orElse(null);

    /**
     * Holds only constants and is never instantiated.
     */
    private Services() {}

    private static <T> Optional<T> load(Class<T> type) {
        // Uses this class's loader so the services listed in its jar are found. When several
        // implementations are listed, the first one is taken.
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst();
    }
}
