/*
 * Checks that acceptSyncedConfigs parses received bytes into the registered server config named by
 * the file name, even though no server loaded it and its data starts as null.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Values sent by a remote server reach a server config that this side never loaded. */
class SyncedConfigTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void init() {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
    }

    @Test
    void syncedValuesApplyToTheRegisteredServerConfig() {
        Config server = ConfigRegister.get().getConfigSets().get(Config.ConfigType.SERVER).iterator().next();
        assertNull(server.getConfigData());

        // The name matches the config's file name, and the contents are the UTF-8 bytes of file
        // text.
        ConfigTracker.get().acceptSyncedConfigs("configapi-server.cfg", "[numbers]\nintValue = 33\n".getBytes(StandardCharsets.UTF_8));

        assertEquals(33, ((ExampleConfig) server.getConfigurator()).intValue.getValue());
    }
}
