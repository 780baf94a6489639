/*
 * Tests editing server configs with no running server: Pick World on the Server row lists the
 * folders under saves, and selecting one binds the server config to that world's serverconfig
 * file. startGame lays out the worlds: alpha with a level file and an icon, empty with nothing,
 * bravo holding only a server config with changed values, and charlie and delta with just a level
 * file. printed() captures standard output, where the Open Config File button reports the path it
 * opens.
 */
package com.evladex.configapi.client;

import static com.evladex.configapi.client.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evladex.configapi.client.screen.ConfigScreen;
import com.evladex.configapi.client.screen.ConfigWorldSelectionScreen;
import com.evladex.configapi.config.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server configs edited from the client, in a picked world; open-file on a selected row. */
class WorldConfigTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startGame() throws Exception {
        Player.startGame(gameDir);
        // alpha carries both a level file and a 64 by 64 icon, which the list must draw.
        Path world = Files.createDirectories(gameDir.resolve("saves/alpha"));
        Files.writeString(world.resolve("level.dat"), "-");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", world.resolve("icon.png").toFile());
        // A folder with no content, which must be left out of the world list.
        Files.createDirectories(gameDir.resolve("saves/empty"));
        // bravo has no level file but does have a server config, so picking it must read "Server
        // B" from that file.
        Path withFile = Files.createDirectories(gameDir.resolve("saves/bravo/serverconfig"));
        Files.writeString(withFile.resolve("configapi-server.cfg"), "enabled = false\ngreeting = Server B\n");
        for (String name : new String[] {"charlie", "delta"}) {
            Files.writeString(Files.createDirectories(gameDir.resolve("saves/" + name)).resolve("level.dat"), "-");
        }
    }

    /**
     * Swaps System.out for a buffer while the action runs; the finally block puts the original
     * back even if the action throws, so later output is not lost.
     */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void picksAWorldAndEditsItsServerConfig() {
        // No local server runs, so the server config is reachable only through the world list.
        assertFalse(mc().isLocalServer());
        openConfigApiScreen();
        clickInRow("Server", "text", "Pick World");
        assertInstanceOf(ConfigWorldSelectionScreen.class, mc().screen);
        assertTrue(texts().contains("alpha"));
        assertFalse(texts().contains("empty"), "a folder without content is no world");
        // The icon is drawn as a blit whose texture name includes the world's folder name.
        find("alpha", "blit", "minecraft:worlds/alpha/");

        clickInRow("alpha", "text", "Select");
        assertInstanceOf(ConfigScreen.class, mc().screen);
        Path file = gameDir.resolve("saves/alpha/serverconfig/configapi-server.cfg");
        // Selecting a world writes its server config file when none existed.
        assertTrue(Files.isRegularFile(file));
        // The config now points at the absolute path of the picked world's file.
        assertEquals(file.toFile().getAbsoluteFile(), config(Config.ConfigType.SERVER).getConfigFile());
        assertTrue(texts().contains("configapi-server.cfg"));
    }

    @Test
    void aWorldWithoutAFileGetsItsDefaultsNotThoseOfTheWorldBefore() throws Exception {
        openConfigApiScreen();
        clickInRow("Server", "text", "Pick World");
        clickInRow("bravo", "text", "Select");
        assertTrue(texts().contains("Server B"));

        click("gui.done");
        // charlie has no file, so its editor must show the defaults Hello and on rather than
        // bravo's values still held from the previous pick, and write those defaults to its file.
        clickInRow("charlie", "text", "Select");
        assertTrue(texts().containsAll(java.util.List.of("Hello", "options.on")));
        String written = Files.readString(gameDir.resolve("saves/charlie/serverconfig/configapi-server.cfg"));
        assertTrue(written.contains("greeting = Hello") && written.contains("enabled = true"), written);

        click("gui.done");
        clickInRow("bravo", "text", "Select");
        click("gui.done");
        // Clicking the delta row only selects it; Open Config File then creates delta's file with
        // defaults, again not bravo's values, before reporting it.
        click("delta");
        printed(() -> click("Open Config File"));
        assertTrue(Files.readString(gameDir.resolve("saves/delta/serverconfig/configapi-server.cfg")).contains("greeting = Hello"));
    }

    @Test
    void opensTheFileOfTheSelectedRow() {
        openConfigApiScreen();
        // Clicking a config's file name selects its row; the button then prints "Opening file: "
        // and that config's file.
        click("configapi-common.cfg");
        assertEquals("Opening file: " + config(Config.ConfigType.COMMON).getConfigFile() + System.lineSeparator(), printed(() -> click("Open Config File")));

        clickInRow("Server", "text", "Pick World");
        // A world row works the same way and reports the absolute path of that world's server
        // config.
        click("alpha");
        Path file = gameDir.resolve("saves/alpha/serverconfig/configapi-server.cfg").toAbsolutePath();
        assertEquals("Opening file: " + file + System.lineSeparator(), printed(() -> click("Open Config File")));
    }
}
