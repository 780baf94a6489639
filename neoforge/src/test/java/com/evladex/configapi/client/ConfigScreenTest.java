/*
 * Drives the config editor with Player's clicks, key presses and typing, then checks three places
 * after each step: the ExampleConfig value in memory, the text drawn on screen and the common
 * config file on disk. The game starts once per class in a temporary folder, and each test opens
 * the type list anew before clicking Modify on the Common row. Widgets are found by what they draw
 * in a row: labels by text, reset and edit buttons by sprite name.
 */
package com.evladex.configapi.client;

import static com.evladex.configapi.client.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evladex.configapi.client.screen.ConfigScreen;
import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.client.screen.EnumConfigScreen;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor of a config: a widget per kind of value, reset buttons, categories. */
class ConfigScreenTest {
    @TempDir
    static Path gameDir;
    static Config config;
    static ExampleConfig values;

    @BeforeAll
    static void startGame() {
        Player.startGame(gameDir);
        // The first registered common config; its configurator is the ExampleConfig whose values
        // the tests read.
        config = config(Config.ConfigType.COMMON);
        values = (ExampleConfig) config.getConfigurator();
    }

    /**
     * Reads the file anew on each call, so an assertion sees what was saved at that moment.
     */
    static String file() throws Exception {
        return Files.readString(config.getConfigFile().toPath());
    }

    @Test
    void editsEachKindOfValueAndResetsThem() throws Exception {
        openConfigApiScreen();
        clickInRow("Common", "text", "Modify");
        assertInstanceOf(ConfigScreen.class, mc().screen);
        assertTrue(texts().contains("configapi-common.cfg"));

        // Clicking the "options.on" label flips the boolean, and the file already shows the
        // change, so the toggle saves without a Done click.
        clickInRow("Enabled", "text", "options.on");
        assertFalse(values.enabled.getValue());
        assertTrue(file().contains("enabled = false"));
        assertTrue(texts().contains("options.off"));

        // The enum button opens a separate picker screen; the chosen colour is checked only after
        // Done returns to the editor.
        clickInRow("Color", "text", "GOLD");
        assertInstanceOf(EnumConfigScreen.class, mc().screen);
        click("AQUA");
        click("gui.done");
        assertInstanceOf(ConfigScreen.class, mc().screen);
        assertSame(ChatFormatting.AQUA, values.color.getValue());
        assertTrue(texts().contains("AQUA"));

        // Reset buttons draw no text, so they are found by their sprite near the row's label.
        clickInRow("Enabled", "sprite", "reset_button");
        clickInRow("Color", "sprite", "reset_button");
        assertTrue(values.enabled.getValue());
        assertSame(ChatFormatting.GOLD, values.color.getValue());
        assertTrue(texts().containsAll(java.util.List.of("options.on", "GOLD")));
        assertTrue(file().contains("color = GOLD"));
    }

    @Test
    void opensACategoryTypesNumbersAndResetsAll() throws Exception {
        openConfigApiScreen();
        clickInRow("Common", "text", "Modify");
        assertFalse(texts().contains("Int Value"));
        // The category's entries stay hidden until its edit button opens it, and the title then
        // gains " > numbers".
        clickInRow("Numbers", "sprite", "edit_button");
        assertTrue(texts().containsAll(java.util.List.of("configapi-common.cfg > numbers", "Int Value", "Double Value")));

        // Clicking the drawn "10" focuses its text box; END moves the cursor past both digits so
        // the two backspaces clear them before "42" is typed.
        clickInRow("Int Value", "text", "10");
        press(END, 1);
        press(BACKSPACE, 2);
        type("42");
        assertEquals(42, values.intValue.getValue());
        // "42x" does not parse as a number, so the value stays 42 while the box keeps the typed
        // text.
        type("x");
        assertEquals(42, values.intValue.getValue(), "text that does not parse leaves the value");
        assertTrue(texts().contains("42x"));
        assertTrue(file().contains("intValue = 42"));

        click("gui.done");
        assertTrue(texts().contains("Numbers"));
        click("gui.done");
        assertInstanceOf(ConfigTypeSelectionScreen.class, mc().screen);
        // The reset sprite on the Common row of the type list resets the whole config, which
        // brings intValue back to 10 in the file.
        clickInRow("Common", "sprite", "reset_button");
        assertTrue(config.allConfigsOnDefault());
        assertTrue(file().contains("intValue = 10"));
    }
}
