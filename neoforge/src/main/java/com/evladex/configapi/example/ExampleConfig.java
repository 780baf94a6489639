package com.evladex.configapi.example;

import com.evladex.configapi.config.ConfigBuilder;
import com.evladex.configapi.config.ConfigValueTypes;
import com.evladex.configapi.config.IConfigurator;

import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Example config with one value of each type. It is registered as the common and the server config,
 * so each instance keeps its own values.
 */
public class ExampleConfig implements IConfigurator {

    /** The builder that {@link #configure} received */
    private ConfigBuilder builder;

    /** Whether the example feature is on */
    public ConfigValueTypes.BooleanValue enabled;
    /** Character between the names */
    public ConfigValueTypes.CharacterValue separator;
    /** Greeting text */
    public ConfigValueTypes.StringValue greeting;
    /** Colour of the greeting */
    public ConfigValueTypes.EnumValue<ChatFormatting> color;
    /** Example byte */
    public ConfigValueTypes.ByteValue byteValue;
    /** Example short */
    public ConfigValueTypes.ShortValue shortValue;
    /** Number of kept entries */
    public ConfigValueTypes.IntegerValue intValue;
    /** Example long */
    public ConfigValueTypes.LongValue longValue;
    /** Example float */
    public ConfigValueTypes.FloatValue floatValue;
    /** Example double */
    public ConfigValueTypes.DoubleValue doubleValue;
    /** Names to greet */
    public ConfigValueTypes.ListValue<String> names;

    @Override
    public void configure(ConfigBuilder builder) {
        // Kept so that getConfigBuilder returns the builder of this instance. It stays null until
        // configure has run.
        this.builder = builder;

        enabled = builder
                .comment("Turns the example feature on or off.")
                .translation("config.configapi.example.enabled")
                .define("enabled", true);
        separator = builder
                .comment("Character put between the names.")
                .define("separator", ';');
        greeting = builder
                .comment("Text shown when the feature starts.")
                .define("greeting", "Hello");
        color = builder
                .comment("Colour of the greeting.")
                .defineEnum("color", ChatFormatting.GOLD);

        // Every value defined before the matching pop goes into the "numbers" category. The
        // comment set here belongs to the category. The editor shows the category as "Numbers" and
        // its path as "configapi-common.cfg > numbers".
        builder.comment("Numbers, each kept within its range.").push("numbers");
        // The casts make all three arguments bytes, which selects the overload returning a
        // ByteValue; the short line below works the same way.
        byteValue = builder.defineInRange("byteValue", (byte) 4, (byte) 0, (byte) 16);
        shortValue = builder.defineInRange("shortValue", (short) 300, (short) 0, (short) 1000);
        // Only this value is marked as needing a world restart. Its default of 10 lies inside the
        // range 1 to 100.
        intValue = builder
                .comment("How many entries are kept.")
                .worldRestart()
                .defineInRange("intValue", 10, 1, 100);
        longValue = builder.defineInRange("longValue", 5000L, 0L, 60000L);
        floatValue = builder.defineInRange("floatValue", 0.5F, 0.0F, 1.0F);
        doubleValue = builder.defineInRange("doubleValue", 2.5D, -10.0D, 10.0D);
        // Closes the "numbers" category, so names is defined at the top level again.
        builder.pop();

        names = builder
                .comment("Names to greet.")
                .defineList("names", List.of("Alex", "Steve"), String::valueOf);
    }

    @Override
    public ConfigBuilder getConfigBuilder() {
        return builder;
    }
}
