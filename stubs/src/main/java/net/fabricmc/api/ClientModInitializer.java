package net.fabricmc.api;

/** Stand-in of Fabric Loader's ClientModInitializer: the {@code client} entry point. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
