/*
 * Example client config: TEST is defined on the static BUILDER when the class loads, while four
 * more values are defined only when configure runs with the builder it is handed. Each definition
 * attaches a comment, then a key and a default value, and getConfigBuilder always returns the
 * static builder.
 */
package com.evladex.configapi.example;

import com.evladex.configapi.config.ConfigBuilder;
import com.evladex.configapi.config.ConfigValueTypes;
import com.evladex.configapi.config.IConfigurator;

import net.minecraft.class_124;

public class ClientConfigs implements IConfigurator {
    public static final ConfigBuilder BUILDER = new ConfigBuilder();

    public static final ConfigValueTypes.BooleanValue TEST = BUILDER
            .comment("LOL")
            .define("TEST", true);

    /**
     * These four stay null until configure has been called, so reading them earlier throws a
     * NullPointerException.
     */
    public static ConfigValueTypes.BooleanValue EntriesAreHighlighted;
    public static ConfigValueTypes.BooleanValue ConfigTypeTitles;
    public static ConfigValueTypes.EnumValue<class_124> KeyTooltipColor;
    public static ConfigValueTypes.EnumValue<class_124> PossibleValuesTooltipColor;

    @Override
    public void configure(ConfigBuilder builder) {
        EntriesAreHighlighted = builder
                .comment("If this is false and you are hovering over a list, inside the ConfigScreen, the entries will NOT be highlighted.")
                .define("EntriesAreHighlighted", true);
        ConfigTypeTitles = builder
                .comment("This happens only in ConfigTypeSelectionScreen. If false, then the Titles, like Client Configurations do not appear.")
                .define("ConfigTypeTitles", false);
        // The enum type for these entries comes from the type of the default constant, class_124.
        KeyTooltipColor = builder
                .comment("Changes the color of the key (name) inside the Tooltip")
                .defineEnum("KeyTooltipColor", class_124.field_1054);
        PossibleValuesTooltipColor = builder
                .comment("This changes the colors of Range and Allowed Values")
                .defineEnum("PossibleValuesTooltipColor", class_124.field_1060);
    }

    @Override
    public ConfigBuilder getConfigBuilder() {
        return BUILDER;
    }
}
