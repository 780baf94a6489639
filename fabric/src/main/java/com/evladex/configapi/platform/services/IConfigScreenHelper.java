/*
 * Platform hooks for config screens: a mod's logo texture id and a flag.
 */
package com.evladex.configapi.platform.services;

import net.minecraft.class_2960;

public interface IConfigScreenHelper {
    class_2960 getModLogoLocation(String modId);

    boolean createConfigScreen();
}
