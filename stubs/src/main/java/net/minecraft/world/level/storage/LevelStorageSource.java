package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's LevelStorageSource: the world folders of a saves folder (any folder with content is a world). */
public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path baseDir) {
        this.baseDir = baseDir;
    }

    public Path getLevelPath(String levelId) {
        return baseDir.resolve(levelId);
    }

    /** @throws LevelStorageException If the saves folder cannot be read. */
    public LevelCandidates findLevelCandidates() {
        // A saves folder that is not a directory gives an empty list in this stub, where the game
        // throws LevelStorageException.
        if (!Files.isDirectory(baseDir)) return new LevelCandidates(List.of());
        try (Stream<Path> folders = Files.list(baseDir)) {
            return new LevelCandidates(folders.filter(LevelStorageSource::hasContent).sorted().map(LevelDirectory::new).toList());
        } catch (IOException e) {
            throw new LevelStorageException(Component.literal("Failed to read the worlds of " + baseDir + ": " + e.getMessage()));
        }
    }

    private static boolean hasContent(Path folder) {
        try (Stream<Path> content = Files.isDirectory(folder) ? Files.list(folder) : Stream.empty()) {
            return content.findAny().isPresent();
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the summaries in the background; a world whose folder vanished meanwhile is left out. */
    public CompletableFuture<List<LevelSummary>> loadLevelSummaries(LevelCandidates candidates) {
        return CompletableFuture.supplyAsync(() -> {
            List<LevelSummary> summaries = new ArrayList<>();
            for (LevelDirectory level : candidates.levels()) {
                try {
                    summaries.add(new LevelSummary(level.path(), Files.getLastModifiedTime(level.path()).toMillis()));
                } catch (IOException e) {
                    // Gone since it was listed.
                }
            }
            return summaries;
        });
    }

    public record LevelCandidates(List<LevelDirectory> levels) {
    }

    public record LevelDirectory(Path path) {
    }
}
