/*
 * Builds class_6862 tag keys for one registry, pairing the registry key given to create with a
 * location whose namespace depends on the method called. An instance stores a mod id and that
 * registry key and never changes them. One instance per registry and mod can therefore hand out
 * tags for the game, common, mod, library and loader namespaces.
 */
package com.evladex.configapi.api;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public class TagUtilities<T> {
    private final String modId;
    private final class_5321<? extends class_2378<T>> resourceKey;

    private TagUtilities(String modId, class_5321<? extends class_2378<T>> resourceKey) {
        this.modId = modId;
        this.resourceKey = resourceKey;
    }

    public static <T> TagUtilities<T> create(String modId, class_5321<? extends class_2378<T>> resourceKey) {
        return new TagUtilities<>(modId, resourceKey);
    }

    /**
     * The name goes through the one-string location, so "c:ingots" keeps namespace c, while a name
     * without a colon is passed to method_60656.
     */
    public class_6862<T> mcTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location(name));
    }

    public class_6862<T> commonTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("c", name));
    }

    public class_6862<T> modTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location(modId, name));
    }

    public class_6862<T> configTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("configapi", name));
    }

    public class_6862<T> forgeTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("forge", name));
    }

    public class_6862<T> neoforgeTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("neoforge", name));
    }

    public class_6862<T> fabricTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("fabric", name));
    }

    public class_6862<T> quiltTag(String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location("quilt", name));
    }

    /**
     * The modId parameter shadows the stored field, so this can build tags in any namespace;
     * create("mymod", key).customTag("other", "gems") yields other:gems.
     */
    public class_6862<T> customTag(String modId, String name) {
        return class_6862.method_40092(resourceKey, SimpleResourceLocation.location(modId, name));
    }
}
