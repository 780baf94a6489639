package net.fabricmc.api;

/** Stand-in of Fabric Loader's ModInitializer: the {@code main} entry point. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
