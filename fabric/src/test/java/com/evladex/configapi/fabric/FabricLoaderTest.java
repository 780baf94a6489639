/*
 * Runs the mod's Fabric main and client entrypoints once, then fires the game's lifecycle and
 * connection events in the order the game does, checking the files written, the payloads sent and
 * when server config data is loaded or dropped. The tests share static state: the temporary game
 * folder, the server, the connection and the client listener, each made by an earlier test and
 * used by later ones, so the @Order values set a sequence that must be kept.
 */
package com.evladex.configapi.fabric;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.config.ConfigRegister;
import com.evladex.configapi.config.network.ConfigPacketPayload;
import com.evladex.configapi.example.ExampleConfig;
import com.terraformersmc.modmenu.ModMenu;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** ConfigAPIFabric and ModMenuImpl through the stand-in Fabric: the game's events in the game's order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FabricLoaderTest {
    @TempDir
    static Path gameDir;
    /**
     * The world's serverconfig folder; its parent, "saves/New World", is handed to the server as
     * the world folder in the second test.
     */
    static Path serverConfigs;
    static MinecraftServer server;
    static Connection connection;
    static ClientPacketListener clientListener;

    @BeforeAll
    static void load() {
        // Set before any entrypoint runs, so the client config checked later lands under the
        // temporary folder.
        System.setProperty("minecraft.gameDir", gameDir.toString());
        serverConfigs = gameDir.resolve("saves/New World/serverconfig");
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    static Set<Config> serverConfigs() {
        return ConfigRegister.get().getConfigSets().get(Config.ConfigType.SERVER);
    }

    /**
     * Relies on the first config of the SERVER set being ExampleConfig's, as the cast would fail
     * otherwise.
     */
    static ExampleConfig server() {
        return (ExampleConfig) serverConfigs().iterator().next().getConfigurator();
    }

    @Test
    @Order(1)
    void clientStartWritesTheClientConfig() {
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(Minecraft.getInstance());
        assertTrue(Files.isRegularFile(gameDir.resolve("config/configapi-client.cfg")));
    }

    @Test
    @Order(2)
    void serverStartWritesTheServerConfigOfTheWorld() {
        // The local-server flag is set before the server starts and stays set until the fourth
        // test clears it.
        Minecraft.getInstance().setLocalServer(true);
        server = new MinecraftServer(serverConfigs.getParent());
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        assertTrue(Files.isRegularFile(serverConfigs.resolve("configapi-server.cfg")));
    }

    @Test
    @Order(3)
    void joinSendsEachServerConfigFile() throws Exception {
        connection = new Connection();
        clientListener = new ClientPacketListener(connection);
        // The handler sends through the shared connection, which records each payload as bytes for
        // the checks below.
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(server, connection, new ServerPlayer(server, "Dev"));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler::send, server);

        // One payload per server config, each carrying its file's bytes unchanged.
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
        // Carries a value one above the current one, e.g. own 5 gives "intValue = 6", so an
        // applied payload is visible.
        ConfigPacketPayload other = new ConfigPacketPayload("configapi-server.cfg", ("[numbers]\nintValue = " + (own + 1) + "\n").getBytes(StandardCharsets.UTF_8));

        connection.send(other);
        // Drains the queued client tasks so the received payload has been handled before the
        // check.
        Minecraft.getInstance().runAllTasks();
        // With a local server the values are not replaced by received ones.
        assertEquals(own, server().intValue.getValue());

        // A remote client applies the same payload, so the value becomes own + 1.
        Minecraft.getInstance().setLocalServer(false);
        connection.send(other);
        Minecraft.getInstance().runAllTasks();
        assertEquals(own + 1, server().intValue.getValue());
    }

    @Test
    @Order(5)
    void modMenuOpensTheTypeListOfConfigApi() {
        Minecraft.getInstance().setScreen(ModMenu.getConfigScreen("configapi", null));
        ConfigTypeSelectionScreen screen = assertInstanceOf(ConfigTypeSelectionScreen.class, Minecraft.getInstance().screen);
        assertEquals("Config API", screen.getTitle().getString());
        assertEquals("configapi:modlogo", screen.getLogoLocation().toString());
    }

    @Test
    @Order(6)
    void stopUnloadsTheServerConfigs() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        // Stopping leaves every server config without data.
        serverConfigs().forEach(config -> assertNull(config.getConfigData()));
    }

    @Test
    @Order(7)
    void onlyTheDisconnectOfARemoteClientUnloadsTheServerConfigs() {
        // Starting again rebuilds the data, so the disconnect checks below have something to drop.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        Minecraft.getInstance().setLocalServer(true);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(clientListener, Minecraft.getInstance());
        // A disconnect while the local-server flag is set keeps the data.
        serverConfigs().forEach(config -> assertNotNull(config.getConfigData()));

        Minecraft.getInstance().setLocalServer(false);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(clientListener, Minecraft.getInstance());
        // Only the disconnect of a remote client drops the data of every server config.
        serverConfigs().forEach(config -> assertNull(config.getConfigData()));
    }
}
