package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in of FML's FMLPaths: the game folder (system property {@code minecraft.gameDir}, default {@code run}) and its config folder. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Read on each call, so tests can point the game at a folder of their own; created if missing. */
    public Path get() {
        Path path = Path.of(System.getProperty("minecraft.gameDir", "run")).toAbsolutePath().resolve(relative).normalize();
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
