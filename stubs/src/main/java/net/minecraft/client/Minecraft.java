package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's client: the game folder (system property {@code minecraft.gameDir}, default
 * {@code run}, read when the instance is made), the open screen in a fixed window of 960x540 GUI
 * pixels, the client's task queue, the worlds of {@code <gameDir>/saves} and the textures. Nothing
 * runs on its own: {@link #runAllTasks()} runs the queue, {@link #renderScreen} draws a frame.
 */
public class Minecraft {
    private static final int GUI_WIDTH = 960;
    private static final int GUI_HEIGHT = 540;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    public @Nullable Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final LevelStorageSource levelSource;
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    private volatile boolean localServer;

    private Minecraft() {
        this.gameDirectory = new File(System.getProperty("minecraft.gameDir", "run")).getAbsoluteFile();
        this.levelSource = new LevelStorageSource(gameDirectory.toPath().resolve("saves"));
    }

    public static synchronized Minecraft getInstance() {
        // Created on first call here; the game's getInstance only returns the instance its startup
        // made, and never creates one.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Closes the open screen and opens the given one (null: none) at the window's size. */
    public void setScreen(@Nullable Screen screen) {
        // A null screen stays null here; the game opens the title screen instead when no world is
        // loaded.
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Stand-in: draws the open screen with the pointer at the given place into a fresh recording. */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    /** Queues a task onto the client's task queue, from any thread. */
    public void execute(Runnable task) {
        pendingRunnables.add(task);
    }

    /** Runs the queued tasks, including those they queue. */
    public void runAllTasks() {
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) task.run();
    }

    /** Whether the client hosts the world it plays (singleplayer). */
    public boolean isLocalServer() {
        return localServer;
    }

    /** Stand-in: the loader stand-ins set this while the client hosts a world. */
    public void setLocalServer(boolean localServer) {
        this.localServer = localServer;
    }

    public LevelStorageSource getLevelSource() { return levelSource; }

    public TextureManager getTextureManager() { return textureManager; }

    public SoundManager getSoundManager() { return soundManager; }
}
