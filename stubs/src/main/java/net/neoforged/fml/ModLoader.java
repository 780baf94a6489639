package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

/**
 * Stand-in of FML's ModLoader: finds the mods of the class path from their
 * {@code META-INF/neoforge.mods.toml}, constructs each {@code @Mod} class with its mod event bus,
 * and posts mod bus events.
 */
public final class ModLoader {
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";

    private ModLoader() {}

    public static void gatherAndInitializeMods() throws Exception {
        for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = rootOf(toml.toURI());
            for (Map<String, String> mod : readMods(Files.readAllLines(root.resolve("META-INF/neoforge.mods.toml")))) {
                String modId = mod.get("modId");
                ModContainer container = new ModContainer(new ModInfo(modId, mod.getOrDefault("displayName", modId), Optional.ofNullable(mod.get("logoFile")), root));
                ModList.get().add(container);
                Class<?> modClass = findModClass(root, modId);
                System.out.println("[FML] found mod " + modId + " (" + container.getModInfo().getDisplayName() + ") in " + root.toUri() + ", constructing " + modClass.getName());
                construct(modClass, container);
            }
        }
    }

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        System.out.println("[FML] mod bus: " + event.getClass().getSimpleName());
        ModList.get().forEachModContainer((modId, container) -> container.getEventBus().post(event));
    }

    /** The folder or jar that holds a class-path resource at META-INF/. */
    private static Path rootOf(URI resource) throws IOException {
        if (!"jar".equals(resource.getScheme())) return Path.of(resource).getParent().getParent();
        try {
            return FileSystems.newFileSystem(resource, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(resource).getPath("/");
        }
    }

    /** The [[mods]] tables of a toml: their {@code key = "value"} lines. */
    private static List<Map<String, String>> readMods(List<String> lines) {
        // This line scan is not a TOML parser: it reads only one-line key = value pairs of
        // [[mods]] tables, so multi-line strings, inline tables and comments after a value are not
        // read as TOML reads them.
        List<Map<String, String>> mods = new ArrayList<>();
        Map<String, String> current = null;
        for (String line : lines) {
            line = line.strip();
            int equals = line.indexOf('=');
            if (line.startsWith("[")) {
                current = line.equals("[[mods]]") ? new HashMap<>() : null;
                if (current != null) mods.add(current);
            } else if (current != null && equals > 0 && !line.startsWith("#")) {
                String value = line.substring(equals + 1).strip();
                char quote = value.isEmpty() ? ' ' : value.charAt(0);
                // A quoted value ends at the next same quote, with no escapes, while TOML reads
                // backslash escapes in double-quoted strings.
                if (quote == '"' || quote == '\'') value = value.substring(1, value.indexOf(quote, 1));
                current.put(line.substring(0, equals).strip(), value);
            }
        }
        return mods;
    }

    private static Class<?> findModClass(Path root, String modId) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_DESCRIPTOR)) continue;
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                Class<?> modClass = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return modClass;
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside its neoforge.mods.toml in " + root.toUri());
    }

    /** The constructor gets the mod bus and the container, for the parameters of those types. */
    private static void construct(Class<?> modClass, ModContainer container) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : null)
                .toArray();
        constructor.newInstance(args);
    }
}
