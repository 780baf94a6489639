/*
 * Checks how values convert between memory and file text; all tests share one common config and
 * its ExampleConfig, started once in a temporary folder. The parameterized test feeds single
 * entries through parseConfigData and reads them back with writeConfigData, while the others go
 * through setValue, save and load on the real file.
 */
package com.evladex.configapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.example.ExampleConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules the values follow between memory and the file text. */
class ConfigValueTest {
    @TempDir
    static Path gameDir;
    static Config common;
    static ExampleConfig values;

    @BeforeAll
    static void init() {
        System.setProperty("minecraft.gameDir", gameDir.toString());
        ConfigAPI.init();
        common = ConfigRegister.get().getConfigSets().get(Config.ConfigType.COMMON).iterator().next();
        values = (ExampleConfig) common.getConfigurator();
    }

    /** A good text sets the value, which is then written as the same text; a bad one keeps it. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            enabled             | false    |
            separator           | #        | ab
            greeting            | Hi  you  |
            color               | RED      | red
            numbers.byteValue   | 3        | 300
            numbers.shortValue  | 12       | 1.5
            numbers.intValue    | 7        | seven
            numbers.longValue   | 123      | 1e3
            numbers.floatValue  | 0.25     | abc
            numbers.doubleValue | -2.5     | 1,5
            names               | [a, b c] |
            """)
    void eachTypeIsParsedFromItsFileText(String key, String good, String bad) {
        // For "numbers.intValue" the dot is at 7, giving the header "[numbers]\n" and the name
        // "intValue"; for "names" it is -1, giving no header and the whole key as name.
        int dot = key.lastIndexOf('.');
        String header = dot < 0 ? "" : "[" + key.substring(0, dot) + "]\n";
        String name = key.substring(dot + 1);

        ConfigData data = common.getConfigData();

        // The good text must come back exactly, so "greeting = Hi  you" keeps both inner spaces.
        data.parseConfigData(header + name + " = " + good + "\n");
        assertTrue(data.writeConfigData().contains("\n" + name + " = " + good + "\n"));
        // An empty third column arrives as null, so enabled, greeting and names skip the bad-text
        // check.
        if (bad != null) {
            // Each bad text is rejected and the good value stays: "300" does not fit a byte, "1.5"
            // is no short, "red" is not a constant's name and "1,5" is no double.
            data.parseConfigData(header + name + " = " + bad + "\n");
            assertTrue(data.writeConfigData().contains("\n" + name + " = " + good + "\n"));
        }
    }

    @Test
    void numbersAreClampedIntoTheirRange() {
        // setValue clamps instead of rejecting: 500 is above the maximum and becomes 100, and -5
        // below the minimum becomes 1.
        values.intValue.setValue(500);
        assertEquals(100, values.intValue.getValue());
        values.intValue.setValue(-5);
        assertEquals(1, values.intValue.getValue());
    }

    @Test
    void listsRoundTripThroughTheirTextForm() throws Exception {
        // setValueWithoutSave changes memory only, so save is called to write the list.
        values.names.setValueWithoutSave(List.of("x y", "z"));
        common.save();
        assertTrue(Files.readString(common.getConfigFile().toPath()).contains("names = [x y, z]\n"));

        // Memory is emptied, and load restores "x y" and "z" from the file.
        values.names.setValueWithoutSave(List.of());
        common.load();
        assertEquals(List.of("x y", "z"), values.names.getValue());

        // An empty list saved and loaded back replaces "q", so an empty list also survives the
        // round trip.
        values.names.setValueWithoutSave(List.of());
        common.save();
        values.names.setValueWithoutSave(List.of("q"));
        common.load();
        assertEquals(List.of(), values.names.getValue());
    }

    @Test
    void setValueSavesTheFile() throws Exception {
        // setValue saves at once, with no call to save.
        values.longValue.setValue(777L);
        assertTrue(Files.readString(common.getConfigFile().toPath()).contains("longValue = 777\n"));
    }
}
