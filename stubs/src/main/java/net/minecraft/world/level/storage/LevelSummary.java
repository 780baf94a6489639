package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's LevelSummary: what the world list shows of a world folder. The stand-in
 * reads no level.dat: the name is the folder name, and the info line names the folder.
 */
public class LevelSummary {
    private final String levelId;
    private final long lastPlayed;
    private final Path folder;

    public LevelSummary(Path folder, long lastPlayed) {
        this.folder = folder;
        this.levelId = folder.getFileName().toString();
        this.lastPlayed = lastPlayed;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelId;
    }

    /** Milliseconds since the epoch. */
    public long getLastPlayed() {
        return lastPlayed;
    }

    public Path getIcon() {
        return folder.resolve("icon.png");
    }

    public Component getInfo() {
        return Component.literal("World folder: " + folder);
    }
}
