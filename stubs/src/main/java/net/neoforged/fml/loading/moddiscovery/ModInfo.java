package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;

/** Stand-in of FML's ModInfo, also standing for its mod file: one [[mods]] entry of a toml, found under {@code root}. */
public record ModInfo(String modId, String displayName, Optional<String> logoFile, Path root) implements IModInfo, IModFileInfo, IModFile {
    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Optional<String> getLogoFile() {
        return logoFile;
    }

    @Override
    public IModFileInfo getOwningFile() {
        return this;
    }

    @Override
    public IModFile getFile() {
        return this;
    }

    @Override
    public Path findResource(String... pathName) {
        return root.resolve(String.join("/", pathName));
    }
}
