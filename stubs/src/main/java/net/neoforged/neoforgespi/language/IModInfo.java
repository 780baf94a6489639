package net.neoforged.neoforgespi.language;

import java.util.Optional;

/** Stand-in of NeoForge's IModInfo: a mod's entry in its neoforge.mods.toml. */
public interface IModInfo {
    String getModId();

    String getDisplayName();

    /** The {@code logoFile} of the toml, a path inside the mod's file. */
    Optional<String> getLogoFile();

    IModFileInfo getOwningFile();
}
