/*
 * Checks registration and value definitions through the text of the files they write. init puts a
 * common file holding just a greeting in place before ConfigAPI.init, so the tests can see that a
 * value present on disk is kept while missing ones are written with their defaults. The client
 * config is written by ConfigEvents.onClientLoad and is absent before it runs.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Registering configs and defining their values, seen in the files they write. */
class ConfigRegisterTest {
    @TempDir
    static Path gameDir;
    static Path configDir;

    @BeforeAll
    static void init() throws IOException {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        configDir = Files.createDirectories(gameDir.resolve("config"));
        // Only greeting is given; every other entry must be added with its default during the
        // load.
        Files.writeString(configDir.resolve("configapi-common.cfg"), "greeting = Hi there\n");
        ConfigAPI.init();
    }

    @Test
    void registerLoadsCommonConfigsAndClientConfigsOnClientLoad() throws IOException {
        Config common = ConfigRegister.get().getConfigSets().get(Config.ConfigType.COMMON).iterator().next();
        assertEquals("Hi there", ((ExampleConfig) common.getConfigurator()).greeting.getValue());
        String text = Files.readString(configDir.resolve("configapi-common.cfg"));
        assertTrue(text.contains("greeting = Hi there\n") && text.contains("enabled = true\n"), text);

        Path client = configDir.resolve("configapi-client.cfg");
        // ConfigAPI.init alone loads the common config but leaves the client file unwritten.
        assertFalse(Files.exists(client));
        ConfigEvents.onClientLoad();
        assertTrue(Files.readString(client).contains("EntriesAreHighlighted = true\n"));
    }

    @Test
    void defineWritesCommentsAndCategories() throws IOException {
        String text = Files.readString(configDir.resolve("configapi-common.cfg"));
        assertTrue(text.contains("# Turns the example feature on or off.\nenabled = "), text);
        assertTrue(text.contains("# Colour of the greeting.\n# Allowed Values: BLACK, DARK_BLUE, "), text);
        // A category's comment goes above its header, and each entry's range line goes above that
        // entry.
        assertTrue(text.contains("# Numbers, each kept within its range.\n[numbers]\n# Range: 0 ~ 16\nbyteValue = 4\n"), text);
        // Comment lines stack in a fixed order: the description, then the range, then the restart
        // note, then the entry.
        assertTrue(text.contains("# How many entries are kept.\n# Range: 1 ~ 100\n# Requires World Restart\nintValue = 10\n"), text);
        // Top-level values come before the first header, or they would be read into its category.
        assertTrue(text.indexOf("names = [Alex, Steve]") < text.indexOf("[numbers]"), text);

        ConfigData data = ConfigRegister.get().getConfigSets().get(Config.ConfigType.COMMON).iterator().next().getConfigData();
        // Category comments are keyed by the category's path as a list of names; a category just
        // below the top has a one-name path.
        assertEquals(List.of("Numbers, each kept within its range."), data.getCategoryComments().get(List.of("numbers")));
    }
}
