package net.minecraft.world.level.storage;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's LevelStorageException: the worlds could not be listed. Unchecked, as in the game. */
public class LevelStorageException extends RuntimeException {
    public LevelStorageException(Component message) {
        super(message.getString());
    }
}
