package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

/** Stand-in of Fabric Loader's ModContainer: a loaded mod and its files. */
public interface ModContainer {
    ModMetadata getMetadata();

    /** A file of the mod, if it exists. */
    Optional<Path> findPath(String file);
}
