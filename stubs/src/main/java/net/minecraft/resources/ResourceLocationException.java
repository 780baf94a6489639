package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocationException: a location with characters the game rejects. */
public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
