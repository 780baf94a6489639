package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Registry: values by key, under the registry's own key. */
public interface Registry<T> extends HolderGetter<T> {
    ResourceKey<? extends Registry<T>> key();
}
