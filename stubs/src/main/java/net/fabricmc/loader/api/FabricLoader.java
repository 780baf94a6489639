package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/** Stand-in of Fabric Loader's FabricLoader: the game's folders, the loaded mods and their entry points. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getGameDir();

    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);

    Collection<ModContainer> getAllMods();

    <T> List<T> getEntrypoints(String key, Class<T> type);
}
