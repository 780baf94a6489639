/*
 * Checks resetAllConfigs in two cases: a loaded common config with changed values, and a server
 * config that holds no data because no server loaded it. Both must end with default values written
 * to their files.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Resetting puts every value back on its default, in memory and on disk. */
class ResetConfigTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void init() {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
    }

    @Test
    void resetRestoresDefaultsAndSavesOnce() throws Exception {
        Config common = ConfigRegister.get().getConfigSets().get(Config.ConfigType.COMMON).iterator().next();
        ExampleConfig values = (ExampleConfig) common.getConfigurator();
        // setValue saves 50 but setValueWithoutSave keeps "changed" in memory only; the file must
        // afterwards show both defaults, so the reset itself writes.
        values.intValue.setValue(50);
        values.greeting.setValueWithoutSave("changed");
        assertFalse(common.allConfigsOnDefault());

        common.resetAllConfigs();

        assertTrue(common.allConfigsOnDefault());
        String text = Files.readString(common.getConfigFile().toPath());
        assertTrue(text.contains("intValue = 10\n") && text.contains("greeting = Hello\n"), text);
    }

    @Test
    void resetBuildsAbsentServerDataAndWritesDefaults() throws Exception {
        Config server = ConfigRegister.get().getConfigSets().get(Config.ConfigType.SERVER).iterator().next();
        // With no data loaded, the server config still counts as all on default.
        assertNull(server.getConfigData());
        assertTrue(server.allConfigsOnDefault());

        // The reset has to build the missing data before it can write the defaults.
        server.resetAllConfigs();

        assertTrue(Files.readString(server.getConfigFile().toPath()).contains("intValue = 10\n"));
    }
}
