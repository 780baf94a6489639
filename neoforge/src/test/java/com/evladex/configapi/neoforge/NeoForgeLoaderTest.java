/*
 * Runs the NeoForge entry point through loader and game events in the order one session meets
 * them; @Order fixes that order because later tests depend on the server and connection left in
 * static fields by earlier ones. load initialises the mods and registers payload handlers; the
 * tests then go through client setup, server start, a player joining, packets from the server, the
 * mod list screen, a second player leaving, server stop and the client logging out. Whether
 * received values apply or configs are dropped depends on Minecraft's local server flag, which
 * tests set before each step.
 */
package com.evladex.configapi.neoforge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.client.Player;
import com.evladex.configapi.client.screen.ConfigScreen;
import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.config.ConfigRegister;
import com.evladex.configapi.config.network.ConfigPacketPayload;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** ConfigAPINeoForge through the stand-in NeoForge: the game's events in the game's order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NeoForgeLoaderTest {
    @TempDir
    static Path gameDir;
    static Path serverConfigs;
    static MinecraftServer server;
    static Connection connection;

    @BeforeAll
    static void load() throws Exception {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        // The world folder is "New World"; its server configs live in its serverconfig subfolder.
        serverConfigs = gameDir.resolve("saves/New World/serverconfig");
        ModLoader.gatherAndInitializeMods();
        // Payload handlers are registered here, before any test sends a packet.
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
    }

    static Set<Config> serverConfigs() {
        return ConfigRegister.get().getConfigSets().get(Config.ConfigType.SERVER);
    }

    static ExampleConfig server() {
        // Assumes the first server config in the set is the one built from ExampleConfig.
        return (ExampleConfig) serverConfigs().iterator().next().getConfigurator();
    }

    @Test
    @Order(1)
    void clientSetupWritesTheClientConfig() {
        ModLoader.postEvent(new FMLClientSetupEvent());
        // Client setup queues its work as client tasks, so the file exists only after they run.
        Minecraft.getInstance().runAllTasks();
        assertTrue(Files.isRegularFile(gameDir.resolve("config/configapi-client.cfg")));
    }

    @Test
    @Order(2)
    void serverStartWritesTheServerConfigOfTheWorld() {
        // The client treats this server as its own, so it ignores the values it later receives
        // from it.
        Minecraft.getInstance().setLocalServer(true);
        server = new MinecraftServer(serverConfigs.getParent());
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        assertTrue(Files.isRegularFile(serverConfigs.resolve("configapi-server.cfg")));
    }

    @Test
    @Order(3)
    void joinSendsEachServerConfigFile() throws Exception {
        // The connection links the client listener and the server listener, so payloads sent on it
        // are recorded and can be delivered to the client.
        connection = new Connection();
        new ClientPacketListener(connection);
        ServerPlayer player = new ServerPlayer(server, "Dev");
        new ServerGamePacketListenerImpl(server, connection, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // One payload per server config, each carrying the exact bytes of its file on disk.
        assertEquals(serverConfigs().size(), connection.getSentPayloads().size());
        for (byte[] bytes : connection.getSentPayloads()) {
            ConfigPacketPayload payload = assertInstanceOf(ConfigPacketPayload.class, Connection.decode(bytes));
            assertArrayEquals(Files.readAllBytes(serverConfigs.resolve(payload.getFileName())), payload.getContents());
        }
    }

    @Test
    @Order(4)
    void onlyARemoteClientAppliesReceivedValues() {
        int own = server().intValue.getValue();
        // One higher than the current value, so applying it would show.
        ConfigPacketPayload other = new ConfigPacketPayload("configapi-server.cfg", ("[numbers]\nintValue = " + (own + 1) + "\n").getBytes(StandardCharsets.UTF_8));

        // With a local server, the received values are the client's own and are not applied.
        connection.send(other);
        Minecraft.getInstance().runAllTasks();
        assertEquals(own, server().intValue.getValue());

        // As a remote client the same payload is applied.
        Minecraft.getInstance().setLocalServer(false);
        connection.send(other);
        Minecraft.getInstance().runAllTasks();
        assertEquals(own + 1, server().intValue.getValue());
    }

    @Test
    @Order(5)
    void modListOpensTheTypeListOfConfigApi() {
        ModContainer container = ModList.get().getModContainerById("configapi").orElseThrow();
        IConfigScreenFactory factory = IConfigScreenFactory.getForMod(container.getModInfo()).orElseThrow();
        // The factory builds the screen with no parent screen.
        Minecraft.getInstance().setScreen(factory.createScreen(container, null));
        ConfigTypeSelectionScreen screen = assertInstanceOf(ConfigTypeSelectionScreen.class, Minecraft.getInstance().screen);
        assertEquals("Config API", screen.getTitle().getString());
        assertEquals("configapi:modlogo", screen.getLogoLocation().toString());
    }

    @Test
    @Order(6)
    void aSecondPlayerLeavingARunningServerKeepsItsConfigs() {
        Minecraft.getInstance().setLocalServer(true);
        // A guest leaving while the local server runs must not unload the server configs; the
        // Server row then still offers Modify, which opens the editor.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(new ServerPlayer(server, "Guest")));
        modListOpensTheTypeListOfConfigApi();
        Player.clickInRow("Server", "text", "Modify");
        assertInstanceOf(ConfigScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    @Order(7)
    void stopUnloadsTheServerConfigs() {
        // After the server stops, every server config has its data dropped.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        serverConfigs().forEach(config -> assertNull(config.getConfigData()));
    }

    @Test
    @Order(8)
    void onlyARemoteClientLeavingDropsTheSyncedValues() {
        Minecraft.getInstance().setLocalServer(false);
        // A remote client applies values received after the stop, building the data again.
        connection.send(new ConfigPacketPayload("configapi-server.cfg", "greeting = Remote\n".getBytes(StandardCharsets.UTF_8)));
        Minecraft.getInstance().runAllTasks();
        assertEquals("Remote", server().greeting.getValue());

        Minecraft.getInstance().setLocalServer(true);
        // Logging out with a local server keeps the data; only the remote logout below drops it.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        serverConfigs().forEach(config -> assertNotNull(config.getConfigData()));

        Minecraft.getInstance().setLocalServer(false);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        serverConfigs().forEach(config -> assertNull(config.getConfigData()));
    }
}
