package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in of Mod Menu's ModMenu: the config screen of a mod, from the {@code modmenu} entry points. */
public final class ModMenu {
    private ModMenu() {}

    public static Screen getConfigScreen(String modid, Screen menuScreen) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            ConfigScreenFactory<?> factory = api.getProvidedConfigScreenFactories().get(modid);
            if (factory != null) return factory.create(menuScreen);
        }
        return null;
    }
}
