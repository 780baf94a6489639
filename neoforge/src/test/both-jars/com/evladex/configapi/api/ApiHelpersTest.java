/*
 * Checks three API helpers against the game's resource and registry types: SimpleResourceLocation
 * parsing text into a location, TagUtilities building tag keys in a fixed registry, and
 * HolderHelper finding a registered value by its key. Each test builds its own inputs from the
 * shared ITEMS key, so the tests share no mutable state. Failures are checked as exceptions:
 * ResourceLocationException for a location that breaks the naming rules, and IllegalStateException
 * for a holder that cannot be found.
 */
package com.evladex.configapi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evladex.configapi.api.util.HolderHelper;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceLocationException;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Runs against each jar's own copy of SimpleResourceLocation and TagUtilities. */
class ApiHelpersTest {
    /**
     * Registry key typed over String, so plain strings can serve as entries; every tag key and
     * holder below belongs to this registry.
     */
    private static final ResourceKey<Registry<String>> ITEMS = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("item"));

    @Test
    void simpleResourceLocationParsesNamespaceAndPath() {
        assertEquals(ResourceLocation.fromNamespaceAndPath("mymod", "gui/logo.png"), new SimpleResourceLocation("mymod:gui/logo.png").get());
        // A text without a colon takes the minecraft namespace, so "stone" reads back as
        // "minecraft:stone".
        SimpleResourceLocation bare = new SimpleResourceLocation("stone");
        assertEquals("minecraft:stone", bare.toString());
        assertEquals(ResourceLocation.withDefaultNamespace("stone"), bare.get());
        assertEquals(ResourceLocation.fromNamespaceAndPath("c", "ingots"), SimpleResourceLocation.location("c:ingots"));

        // Construction and toString accept any namespace text; only get() checks it, so the space
        // and capital letter in "My Mod" fail there and not at construction.
        SimpleResourceLocation invalid = new SimpleResourceLocation("My Mod", "x");
        assertEquals("My Mod:x", invalid.toString());
        assertThrows(ResourceLocationException.class, invalid::get);
        // The static location() checks at once, and a capital letter makes "Stone" an illegal
        // path.
        assertThrows(ResourceLocationException.class, () -> SimpleResourceLocation.location("Stone"));
    }

    @Test
    void tagUtilitiesBuildKeysOfTheirRegistry() {
        TagUtilities<String> tags = TagUtilities.create("mymod", ITEMS);
        // The nine factories and the nine namespaces are paired by index, so both lists must keep
        // the same order and length; customTag takes its namespace as its first argument.
        List<Function<String, TagKey<String>>> methods = List.of(tags::mcTag, tags::commonTag, tags::modTag, tags::configTag,
                tags::forgeTag, tags::neoforgeTag, tags::fabricTag, tags::quiltTag, name -> tags.customTag("animals", name));
        List<String> namespaces = List.of("minecraft", "c", "mymod", "configapi", "forge", "neoforge", "fabric", "quilt", "animals");
        for (int i = 0; i < methods.size(); i++) {
            TagKey<String> tag = methods.get(i).apply("infested_blocks");
            assertEquals(ITEMS, tag.registry());
            assertEquals(ResourceLocation.fromNamespaceAndPath(namespaces.get(i), "infested_blocks"), tag.location());
        }
        // A name that already carries a namespace keeps it, so mcTag("c:ores") lands in "c" and
        // not in "minecraft".
        assertEquals(ResourceLocation.fromNamespaceAndPath("c", "ores"), tags.mcTag("c:ores").location());
    }

    @Test
    void holderHelperFindsRegisteredHolders() {
        MappedRegistry<String> items = new MappedRegistry<>(ITEMS);
        ResourceKey<String> gem = ResourceKey.create(ITEMS, ResourceLocation.fromNamespaceAndPath("mymod", "gem"));
        items.register(gem, "Gem");
        // An access holding just this one registry; getHolder is tried both on the access and on a
        // Level built from it, and both must return the same registered object.
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(List.of(items));

        assertSame("Gem", HolderHelper.getHolder(access, gem).value());
        assertSame("Gem", HolderHelper.getHolder(new Level(access), gem).value());
        ResourceKey<String> missing = ResourceKey.create(ITEMS, ResourceLocation.fromNamespaceAndPath("mymod", "missing"));
        // The key's registry is present, but nothing is registered under "missing".
        assertThrows(IllegalStateException.class, () -> HolderHelper.getHolder(access, missing));
        // Same location as gem but in a "block" registry that the access does not hold, so the
        // lookup fails on the registry itself.
        ResourceKey<String> otherRegistry = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("block")), gem.location());
        assertThrows(IllegalStateException.class, () -> HolderHelper.getHolder(new Level(access), otherRegistry));
    }
}
