package com.terraformersmc.modmenu.api;

import java.util.Map;

/** Stand-in of Mod Menu's ModMenuApi: the {@code modmenu} entry point, giving config screens. */
public interface ModMenuApi {
    /** Config screen factories for other mods, by mod id. */
    default Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories() {
        return Map.of();
    }
}
