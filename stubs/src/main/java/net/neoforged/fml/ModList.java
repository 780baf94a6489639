package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/** Stand-in of FML's ModList: the loaded mods by id. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public void forEachModContainer(BiConsumer<String, ModContainer> action) {
        mods.forEach(action);
    }

    void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }
}
