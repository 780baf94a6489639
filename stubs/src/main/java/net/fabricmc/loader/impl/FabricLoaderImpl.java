package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Stand-in of Fabric Loader's FabricLoaderImpl: reads each {@code fabric.mod.json} of the class
 * path and creates the entry points it names, by class name, once each.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final Map<String, Object> entrypoints = new ConcurrentHashMap<>();

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                Path root = rootOf(url.toURI());
                JsonObject json = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
                String id = json.get("id").getAsString();
                Map<String, List<String>> points = new LinkedHashMap<>();
                if (json.has("entrypoints")) {
                    // Each entry point must be a class name string; Fabric Loader also accepts
                    // objects naming an adapter and Class::member references, which fail here.
                    json.getAsJsonObject("entrypoints").entrySet().forEach(entry -> points.put(entry.getKey(), entry.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList()));
                }
                // The icon must be a string; Fabric Loader also takes an object of sizes, which
                // makes getAsString throw here.
                mods.put(id, new Mod(id, json.has("name") ? json.get("name").getAsString() : id, json.has("icon") ? Optional.of(json.get("icon").getAsString()) : Optional.empty(), root, points));
                System.out.println("[Fabric] found mod " + id + " in " + root.toUri() + ", entry points " + points);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to read the mods' fabric.mod.json", e);
        }
    }

    private static Path rootOf(URI resource) throws IOException {
        if (!"jar".equals(resource.getScheme())) return Path.of(resource).getParent();
        try {
            return FileSystems.newFileSystem(resource, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(resource).getPath("/");
        }
    }

    @Override
    public Path getGameDir() {
        return Path.of(System.getProperty("minecraft.gameDir", "run")).toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(getGameDir().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        // Only mods with a fabric.mod.json on the class path; Fabric Loader also lists built-in
        // mods such as minecraft and java.
        return List.copyOf(mods.values());
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : mods.values()) {
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                result.add(type.cast(entrypoints.computeIfAbsent(key + "/" + className, k -> {
                    try {
                        return Class.forName(className).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        // Fails with IllegalStateException where Fabric Loader throws its
                        // EntrypointException.
                        throw new IllegalStateException("Cannot create entry point " + className + " of mod " + mod.id(), e);
                    }
                })));
            }
        }
        return result;
    }

    /** A mod found from its fabric.mod.json under {@code root}; its own metadata. */
    private record Mod(String id, String name, Optional<String> icon, Path root, Map<String, List<String>> entrypoints) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public Optional<Path> findPath(String file) {
            return Optional.of(root.resolve(file)).filter(Files::exists);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Optional<String> getIconPath(int size) {
            return icon;
        }
    }
}
