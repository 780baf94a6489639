/*
 * Exercises the editor's search box by typing a query and reading which rows the screen then
 * draws. search() clears the box through its icon first, so each query replaces the last instead
 * of extending it. A query starting with '#' matches tooltip text instead of names, and a checkbox
 * extends matching into entries inside categories. Tooltip contents are read by rendering a frame
 * with the pointer over a row's name.
 */
package com.evladex.configapi.client;

import static com.evladex.configapi.client.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's search: by name, by tooltip text after '#', and through nested categories. */
class ConfigSearchTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startGame() {
        Player.startGame(gameDir);
    }

    static void search(String text) {
        // A click on the search box's icon (a magnifier while empty, else a cross) clears it.
        boolean empty = frame().draws().stream().noneMatch(d -> d.text().contains("widget/cancel"));
        click(find(null, "blit", empty ? "widget/search_magnifier" : "widget/cancel"));
        type(text);
    }

    @Test
    void filtersByNameAndTooltipAndDeep() {
        openConfigApiScreen();
        clickInRow("Common", "text", "Modify");
        List<String> all = texts();
        assertTrue(all.containsAll(List.of("Enabled", "Greeting", "Color", "Numbers", "Names")));

        search("GREE");
        // "GREE" matches Greeting; the rest of the name, "ting", is drawn as a suggestion after
        // the typed text.
        assertTrue(texts().containsAll(List.of("GREE", "Greeting", "ting")), "the row and the suggestion");
        assertFalse(texts().contains("Enabled"));
        // Button 1 is the right button, clicked at a point outside the search box.
        mc().screen.mouseClicked(1, 1, 1);
        assertFalse(texts().contains("Enabled"), "a right click outside the box keeps the search");

        search("#allowed values");
        assertTrue(texts().contains("Color"));
        assertFalse(texts().contains("Greeting"));

        search("#range:");
        assertFalse(texts().contains("Int Value"));
        // Without the checkbox, "#range:" leaves Int Value hidden inside its category; ticking it
        // brings up all three number entries while Color, whose tooltip has no range, stays
        // filtered out.
        click(find(null, "blit", "checkbox"));
        assertTrue(texts().containsAll(List.of("Byte Value", "Int Value", "Double Value")));
        assertFalse(texts().contains("Color"));

        var name = find("Int Value", "text", "Int Value");
        // The pointer sits two pixels inside the name, so this frame holds a tooltip draw; its
        // text starts with the key name, then the comment and range lines.
        var tooltip = mc().renderScreen(name.x() + 2, name.y() + 2).draws().stream().filter(d -> d.kind().equals("tooltip")).findFirst().orElseThrow();
        assertTrue(tooltip.text().startsWith("intValue\n"));
        assertTrue(tooltip.text().contains("Range: 1 ~ 100"));
    }
}
