package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Stand-in of NeoForge's launch, as an example: loads the mods of the class path and fires the
 * loader's events in the game's order for a singleplayer world. Argument: the world folder
 * (default {@code <gameDir>/saves/New World}).
 */
public final class StandInLauncher {
    public static void main(String[] args) throws Exception {
        Path world = args.length > 0 ? Path.of(args[0]).toAbsolutePath() : FMLPaths.GAMEDIR.get().resolve("saves/New World");
        Files.createDirectories(world);
        Minecraft client = Minecraft.getInstance();

        step("Loading the mods of the class path");
        ModLoader.gatherAndInitializeMods();
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());

        step("Client setup");
        // The game posts FMLCommonSetupEvent before this event; here client setup comes straight
        // after the payload registration.
        ModLoader.postEvent(new FMLClientSetupEvent());
        client.runAllTasks();
        list(FMLPaths.CONFIGDIR.get());

        step("Server starting for the world " + world);
        client.setLocalServer(true);
        MinecraftServer server = new MinecraftServer(world);
        // Only this start event is posted; a real server start goes on with ServerStartingEvent
        // and ServerStartedEvent.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        list(world.resolve("serverconfig"));

        step("Player Dev joins");
        Connection connection = new Connection();
        new ClientPacketListener(connection);
        ServerPlayer player = new ServerPlayer(server, "Dev");
        new ServerGamePacketListenerImpl(server, connection, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        step("Client receives the payloads (it hosts the server, so it keeps its values)");
        client.runAllTasks();

        step("Mod list opens the config screens");
        ModList.get().forEachModContainer((modId, container) -> IConfigScreenFactory.getForMod(container.getModInfo()).ifPresent(factory -> {
            client.setScreen(factory.createScreen(container, client.screen));
            System.out.println(client.renderScreen(0, 0));
        }));

        step("Player leaves, server stops");
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // The game posts ServerStoppingEvent before this one; here the stop goes straight to
        // ServerStoppedEvent.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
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
