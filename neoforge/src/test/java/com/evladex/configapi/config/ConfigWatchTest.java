/*
 * Checks that a tracked config file is watched on disk: an outside edit reloads the value, and
 * after stopTrackingOfConfigs a further edit does not. The reload comes from another thread, so
 * the test polls for the new value instead of reading it right after the write.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A tracked file edited on disk is read again, until the tracking is stopped. */
class ConfigWatchTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void init() {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
    }

    @Test
    void editingATrackedFileReloadsIt() throws Exception {
        Config common = ConfigRegister.get().getConfigSets().get(Config.ConfigType.COMMON).iterator().next();
        ConfigValueTypes.IntegerValue intValue = ((ExampleConfig) common.getConfigurator()).intValue;
        Path file = common.getConfigFile().toPath();

        Files.writeString(file, Files.readString(file).replace("intValue = 10", "intValue = 42"));

        // Polls every 50 ms for up to 10 seconds (10,000,000,000 ns) before the assertion reports
        // a failure.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (intValue.getValue() != 42 && System.nanoTime() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(42, intValue.getValue());

        ConfigTracker.get().stopTrackingOfConfigs();
        // The pause lets the watching stop before the next edit; the later second gives any reload
        // time to happen, and none may.
        Thread.sleep(200);
        Files.writeString(file, Files.readString(file).replace("intValue = 42", "intValue = 43"));
        Thread.sleep(1000);
        assertEquals(42, intValue.getValue(), "no reload once the tracking is stopped");
    }
}
