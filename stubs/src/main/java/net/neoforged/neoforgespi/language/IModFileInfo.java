package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

/** Stand-in of NeoForge's IModFileInfo: the metadata of a mod file. */
public interface IModFileInfo {
    IModFile getFile();
}
