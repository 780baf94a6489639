package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

/** Stand-in of Mod Menu's ConfigScreenFactory: a mod's config screen, opened with Mod Menu's screen as parent. */
@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
