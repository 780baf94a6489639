/*
 * Checks the server config lifecycle: onServerLoad reads the file in the world's serverconfig
 * folder, keeps the values present there and writes the missing ones with defaults, and
 * onUnloadServer drops the loaded data.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server configs live in the world's serverconfig folder while a server runs. */
class ServerConfigTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void init() {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
    }

    @Test
    void serverLoadWritesTheWorldFileAndUnloadDropsTheData() throws Exception {
        Path world = gameDir.resolve("saves/world");
        Path file = world.resolve("serverconfig/configapi-server.cfg");
        Files.createDirectories(file.getParent());
        // The file gives only intValue 7 in the numbers category; loading keeps 7 and adds
        // greeting with its default.
        Files.writeString(file, "[numbers]\nintValue = 7\n");
        Config server = ConfigRegister.get().getConfigSets().get(Config.ConfigType.SERVER).iterator().next();

        ConfigEvents.onServerLoad(new MinecraftServer(world));
        assertEquals(7, ((ExampleConfig) server.getConfigurator()).intValue.getValue());
        assertTrue(Files.readString(file).contains("greeting = Hello\n"));

        ConfigEvents.onUnloadServer();
        // After unload the config holds no data until a server loads it again.
        assertNull(server.getConfigData());
    }
}
