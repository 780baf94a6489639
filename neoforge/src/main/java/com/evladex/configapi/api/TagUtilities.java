package com.evladex.configapi.api;

import com.evladex.configapi.ConfigAPI;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Utility class for creating TagKeys easily without manual typing of resource locations!
 *
 * <br><br>Examples:<br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).mcTag("infested_blocks")} will result to: {@code minecraft:infested_blocks}<br><br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).commonTag("infested_blocks")} will result to: {@code c:infested_blocks}<br><br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).modTag("infested_blocks")} will result to: {@code <MY_MOD_ID>:infested_blocks}<br><br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).forgeTag("infested_blocks")} will result to: {@code forge:infested_blocks}<br><br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).fabricTag("infested_blocks")} will result to: {@code fabric:infested_blocks}<br><br>
 * {@code TagUtilities.create(MY_MOD_ID, Registries.ITEM).customTag("overworld_animals", "infested_blocks")} will result to: {@code overworld_animals:infested_blocks}<br><br>
 */
public class TagUtilities<T> {

    private final String modId;
    private final ResourceKey<? extends Registry<T>> resourceKey;

    private TagUtilities(String modId, ResourceKey<? extends Registry<T>> resourceKey) {
        this.modId = modId;
        this.resourceKey = resourceKey;
    }

    public static <T> TagUtilities<T> create(String modId, ResourceKey<? extends Registry<T>> resourceKey) {
        return new TagUtilities<>(modId, resourceKey);
    }

    /**
     * {@code mcTag("infested_blocks")} will result to: {@code minecraft:infested_blocks}
     */
    public TagKey<T> mcTag(String name) {
        // Despite the name, a name containing a colon keeps its own namespace instead of
        // "minecraft".
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location(name));
    }

    /**
     * {@code commonTag("infested_blocks")} will result to: {@code c:infested_blocks}
     */
    public TagKey<T> commonTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location("c", name));
    }

    /**
     * {@code modTag("infested_blocks")} will result to: {@code <modId>:infested_blocks}
     */
    public TagKey<T> modTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location(this.modId, name));
    }

    /**
     * {@code configTag("infested_blocks")} will result to: {@code configapi:infested_blocks}
     */
    public TagKey<T> configTag(String name) {
        // Uses this library's mod id, not the modId passed to create().
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location(ConfigAPI.MOD_ID, name));
    }

    /**
     * {@code forgeTag("infested_blocks")} will result to: {@code forge:infested_blocks}
     */
    public TagKey<T> forgeTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location("forge", name));
    }

    /**
     * {@code neoforgeTag("infested_blocks")} will result to: {@code neoforge:infested_blocks}
     */
    public TagKey<T> neoforgeTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location("neoforge", name));
    }

    /**
     * {@code fabricTag("infested_blocks")} will result to: {@code fabric:infested_blocks}
     */
    public TagKey<T> fabricTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location("fabric", name));
    }

    /**
     * {@code quiltTag("infested_blocks")} will result to: {@code quilt:infested_blocks}
     */
    public TagKey<T> quiltTag(String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location("quilt", name));
    }

    /**
     * Custom Mod Id Tag: {@code customTag("overworld_animals", "infested_blocks")} will result to: {@code overworld_animals:infested_blocks}
     */
    public TagKey<T> customTag(String modId, String name) {
        return TagKey.create(this.resourceKey, SimpleResourceLocation.location(modId, name));
    }

}
