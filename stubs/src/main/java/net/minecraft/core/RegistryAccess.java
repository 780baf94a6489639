package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's RegistryAccess: the registries of a game or world, by registry key. */
public interface RegistryAccess {
    <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    final class ImmutableRegistryAccess implements RegistryAccess {
        private final List<? extends Registry<?>> registries;

        /**
         * Registries with the same key are all kept here and lookup takes the first, where
         * Minecraft maps registries by key and refuses duplicates.
         */
        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            this.registries = List.copyOf(registries);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
            return registries.stream().filter(registry -> registry.key().equals(key)).map(registry -> (Registry<E>) registry).findFirst();
        }
    }
}
