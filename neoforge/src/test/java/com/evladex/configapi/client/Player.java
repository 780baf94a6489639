package com.evladex.configapi.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.config.Config;
import com.evladex.configapi.config.ConfigEvents;
import com.evladex.configapi.config.ConfigRegister;
import com.evladex.configapi.config.ConfigTracker;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Uses the stand-in client's screens as a player would: by what they draw. */
public final class Player {
    /**
     * GLFW key codes for Backspace and End.
     */
    static final int BACKSPACE = 259, END = 269;

    private Player() {}

    /** Points the game at the folder, then starts the mod and loads its client config. */
    static void startGame(Path gameDir) {
        // Set before init so that the configs are loaded from and saved to the temporary folder.
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
        ConfigEvents.onClientLoad();
    }

    static Config config(Config.ConfigType type) {
        // Takes the first config registered for the type.
        return ConfigRegister.get().getConfigSets().get(type).iterator().next();
    }

    static Minecraft mc() {
        return Minecraft.getInstance();
    }

    static void openConfigApiScreen() {
        mc().setScreen(new ConfigTypeSelectionScreen(null, ResourceLocation.fromNamespaceAndPath("configapi", "textures/gui/widget/logo_background.png"),
                Component.literal("Config API"), ConfigTracker.get().getConfigsByMod().get("configapi")));
    }

    /** A frame with the pointer outside the window. */
    static GuiGraphics frame() {
        // With the pointer at -1,-1, hover effects and tooltips stay out of the frame.
        return mc().renderScreen(-1, -1);
    }

    static List<String> texts() {
        return frame().draws().stream().filter(d -> d.kind().equals("text")).map(Draw::text).toList();
    }

    /** The draw of the kind whose text is {@code part} (a blit's or sprite's: contains it), nearest to the row whose text is {@code row} (any row when null). */
    static Draw find(String row, String kind, String part) {
        List<Draw> draws = frame().draws();
        // Without a row, rowY is 0 and the distance filter below is skipped, so the draw nearest
        // the top wins.
        int rowY = row == null ? 0 : draws.stream().filter(d -> d.text().equals(row)).findFirst().map(Draw::y).orElseThrow(() -> new AssertionError("no row " + row));
        // Text draws must match exactly. Other kinds only need to contain the part.
        Draw found = draws.stream().filter(d -> d.kind().equals(kind) && (kind.equals("text") ? d.text().equals(part) : d.text().contains(part)))
                .filter(d -> row == null || Math.abs(d.y() - rowY) < 20).min(Comparator.comparingInt(d -> Math.abs(d.y() - rowY))).orElse(null);
        assertNotNull(found, kind + " '" + part + "' not drawn in row " + row + ":\n" + frame());
        return found;
    }

    static void click(Draw draw) {
        // Clicks one pixel inside the draw's top-left corner with the left button.
        mc().screen.mouseClicked(draw.x() + 1, draw.y() + 1, 0);
    }

    static void click(String text) {
        click(find(null, "text", text));
    }

    public static void clickInRow(String row, String kind, String part) {
        click(find(row, kind, part));
    }

    static void type(String text) {
        // Sends each character through charTyped, as typing would.
        text.chars().forEach(c -> mc().screen.charTyped((char) c, 0));
    }

    static void press(int key, int times) {
        // Each press uses no modifier keys.
        for (int i = 0; i < times; i++) mc().screen.keyPressed(key, 0, 0);
    }
}
