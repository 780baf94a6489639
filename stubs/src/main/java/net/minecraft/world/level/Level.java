package net.minecraft.world.level;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Level: here only the registries that the world sees. */
public class Level {
    private final RegistryAccess registryAccess;

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public <T> HolderGetter<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryAccess().lookupOrThrow(registryKey);
    }
}
