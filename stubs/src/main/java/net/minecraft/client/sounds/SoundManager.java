package net.minecraft.client.sounds;

/** Stand-in for Minecraft's SoundManager: the stand-in game has no sound, so it plays nothing. */
public class SoundManager {
}
