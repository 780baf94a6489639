package net.fabricmc.loader.impl;

import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * Stand-in of Fabric's launch, as an example: loads the mods of the class path, runs their entry
 * points and fires Fabric API's events in the game's order for a singleplayer world. Argument: the
 * world folder (default {@code <gameDir>/saves/New World}).
 */
public final class StandInLauncher {
    public static void main(String[] args) throws Exception {
        step("Loading the mods of the class path, running their main and client entry points");
        FabricLoader loader = FabricLoader.getInstance();
        Path world = args.length > 0 ? Path.of(args[0]).toAbsolutePath() : loader.getGameDir().resolve("saves/New World");
        Files.createDirectories(world);
        Minecraft client = Minecraft.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        step("Client started");
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        list(loader.getConfigDir());

        step("Server starting for the world " + world);
        client.setLocalServer(true);
        MinecraftServer server = new MinecraftServer(world);
        // Runs on this one thread between the client's steps; in the game the integrated server
        // fires its events on its own thread.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        list(world.resolve("serverconfig"));

        step("Player Dev joins");
        Connection connection = new Connection();
        ClientPacketListener clientListener = new ClientPacketListener(connection);
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(server, connection, new ServerPlayer(server, "Dev"));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler::send, server);

        step("Client receives the payloads (it hosts the server, so it keeps its values)");
        client.runAllTasks();

        step("Mod Menu opens the config screens");
        for (ModContainer mod : loader.getAllMods()) {
            Screen screen = ModMenu.getConfigScreen(mod.getMetadata().getId(), client.screen);
            if (screen == null) continue;
            client.setScreen(screen);
            System.out.println(client.renderScreen(0, 0));
        }

        step("Client disconnects, server stops");
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(clientListener, client);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        System.exit(0);
    }

    static void step(String text) {
        System.out.println(System.lineSeparator() + "== " + text);
    }

    static void list(Path folder) throws Exception {
        try (Stream<Path> files = Files.list(folder)) {
            files.sorted().forEach(file -> System.out.println("  " + file));
        }
    }
}
