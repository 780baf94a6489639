package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

/** Stand-in of NeoForge's IModFile: a mod's jar or folder. */
public interface IModFile {
    /** The path of a file inside the mod file; it may not exist. */
    Path findResource(String... pathName);
}
