package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's MappedRegistry: a registry that values are registered into. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Nothing here freezes the registry, so registration is never refused for that, unlike
     * Minecraft, which throws once frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> elementKey, T value) {
        if (holders.containsKey(elementKey)) throw new IllegalStateException("Adding duplicate key '" + elementKey + "' to registry");
        Holder.Reference<T> holder = new Holder.Reference<>(elementKey, value);
        holders.put(elementKey, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> elementKey) {
        return Optional.ofNullable(holders.get(elementKey));
    }
}
