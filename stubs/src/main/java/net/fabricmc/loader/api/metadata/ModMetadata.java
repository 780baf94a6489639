package net.fabricmc.loader.api.metadata;

import java.util.Optional;

/** Stand-in of Fabric Loader's ModMetadata: what a fabric.mod.json says of its mod. */
public interface ModMetadata {
    String getId();

    String getName();

    /** The icon's path inside the mod for a size in pixels; a single {@code icon} serves every size. */
    Optional<String> getIconPath(int size);
}
