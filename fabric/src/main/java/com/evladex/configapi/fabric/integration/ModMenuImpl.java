package com.evladex.configapi.fabric.integration;

import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.config.ConfigTracker;
import com.evladex.configapi.platform.Services;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

/**
 * Mod Menu's entry point: each mod with configs gets the screen listing its config types.
 */
public class ModMenuImpl implements ModMenuApi {
    @Override
    public Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories() {
        Map<String, ConfigScreenFactory<?>> factories = new HashMap<>();
        ConfigTracker.get().getConfigsByMod().forEach((modId, configs) -> factories.put(modId, parent ->
                new ConfigTypeSelectionScreen(parent, Services.CONFIG_SCREEN.getModLogoLocation(modId), class_2561.method_43470(getModName(modId)), configs)));
        return factories;
    }

    /** The name in the mod's fabric.mod.json, or its id when it is not loaded. */
    private static String getModName(String modId) {
        return FabricLoader.getInstance().getModContainer(modId).map(container -> container.getMetadata().getName()).orElse(modId);
    }
}
