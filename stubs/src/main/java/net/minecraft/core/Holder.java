package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a registered value with its key. */
public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }
    }
}
