package com.evladex.configapi.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Defines the values of a config. Metadata set with {@link #comment}, {@link #translation} and the
 * restart methods applies to the next defined value or pushed category.
 *
 * <pre>{@code
 * builder.comment("Shown above the value").worldRestart().define("enabled", true);
 * builder.comment("Shown above the category").push("limits");
 * builder.defineInRange("maxCount", 8, 1, 64);
 * builder.pop();
 * }</pre>
 */
public class ConfigBuilder {

    /** {@link Config} the values belong to, null for a builder not bound to a config */
    public final Config config;
    /** Metadata of the next value; replaced by a fresh one after each value and category */
    public Context context = new Context();

    /** Path of the current category */
    private final List<String> currentPath = new ArrayList<>();
    /** Defined values in definition order */
    private final List<ConfigValueTypes.ConfigValue<?>> values = new ArrayList<>();
    /** Comments of the categories, keyed by full path */
    private final Map<List<String>, List<String>> categoryComments = new LinkedHashMap<>();
    /** Translation keys of the categories, keyed by full path */
    private final Map<List<String>, String> categoryTranslationKeys = new LinkedHashMap<>();

    /**
     * Creates a builder not bound to a config.
     */
    public ConfigBuilder() {
        // No config is bound, so values defined through this builder have a null config.
        this(null);
    }

    /**
     * Creates a builder for the given config.
     *
     * @param config the {@link Config} the values belong to
     */
    public ConfigBuilder(Config config) {
        this.config = config;
    }

    /**
     * Adds comment lines to the next value or category.
     *
     * @param lines the comment lines
     * @return this builder
     */
    public ConfigBuilder comment(String... lines) {
        // Lines pile up across calls until the next value or push takes them, so
        // comment("a").comment("b") gives two lines to the same value.
        context.comments.addAll(Arrays.asList(lines));
        return this;
    }

    /**
     * Sets the translation key of the next value or category.
     *
     * @param translationKey the translation key
     * @return this builder
     */
    public ConfigBuilder translation(String translationKey) {
        // A second call before the next value replaces the earlier key. Passing null means push
        // records no key for the category.
        context.translationKey = translationKey;
        return this;
    }

    /**
     * Marks the next value as requiring a world restart.
     *
     * @return this builder
     */
    public ConfigBuilder worldRestart() {
        // The flag stays set until add or push replaces the context. A push drops it, because
        // categories keep only comments and a translation key.
        context.requiresWorldRestart = true;
        return this;
    }

    /**
     * Marks the next value as requiring a client restart.
     *
     * @return this builder
     */
    public ConfigBuilder clientRestart() {
        context.requiresClientRestart = true;
        return this;
    }

    /**
     * Marks the next value as requiring a game restart.
     *
     * @return this builder
     */
    public ConfigBuilder gameRestart() {
        context.requiresRestart = true;
        return this;
    }

    /**
     * Enters a category; the current comments and translation key become the category's.
     *
     * @param category the name of the category
     * @return this builder
     */
    public ConfigBuilder push(String category) {
        // The category is added before the copy, so the key is the full path including it;
        // push("a") then push("b") stores under [a, b].
        currentPath.add(category);
        List<String> path = List.copyOf(currentPath);

        // Only a non-empty comment list is stored. Pushing a path again without comments keeps its
        // earlier comments; pushing it with comments replaces them.
        if (!context.comments.isEmpty()) {
            categoryComments.put(path, List.copyOf(context.comments));
        }
        if (context.translationKey != null) {
            categoryTranslationKeys.put(path, context.translationKey);
        }

        // A fresh context keeps category metadata off the first value inside the category. Any
        // info or restart flags set before the push are dropped here.
        context = new Context();
        return this;
    }

    /**
     * Leaves the current category.
     *
     * @return this builder
     */
    public ConfigBuilder pop() {
        // Throws IndexOutOfBoundsException when no category is open. Pushes and pops are not
        // matched by name.
        currentPath.remove(currentPath.size() - 1);
        return this;
    }

    /**
     * Defines a boolean value.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @return the defined value
     */
    public ConfigValueTypes.BooleanValue define(String key, boolean defaultValue) {
        // The value is constructed before add resets the context, so it is created while the
        // pending metadata is still current.
        return add(new ConfigValueTypes.BooleanValue(this, path(key), defaultValue));
    }

    /**
     * Defines a character value.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @return the defined value
     */
    public ConfigValueTypes.CharacterValue define(String key, char defaultValue) {
        return add(new ConfigValueTypes.CharacterValue(this, path(key), defaultValue));
    }

    /**
     * Defines a String value.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @return the defined value
     */
    public ConfigValueTypes.StringValue define(String key, String defaultValue) {
        return add(new ConfigValueTypes.StringValue(this, path(key), defaultValue));
    }

    /**
     * Defines an enum value, commented with its allowed values.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param <E>          the enum type
     * @return the defined value
     */
    public <E extends Enum<E>> ConfigValueTypes.EnumValue<E> defineEnum(String key, E defaultValue) {
        List<String> path = path(key);
        // getDeclaringClass, not getClass, so constants with bodies still give the enum type. A
        // null default throws NullPointerException here.
        Class<E> enumClass = defaultValue.getDeclaringClass();
        // Set before the value is constructed so it is part of the current context; enum Mode {A,
        // B} gives "Allowed Values: A, B".
        context.info = "Allowed Values: " + Arrays.stream(enumClass.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
        return add(new ConfigValueTypes.EnumValue<>(this, path, defaultValue, enumClass));
    }

    /**
     * Defines a byte value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.ByteValue defineInRange(String key, byte defaultValue, byte minValue, byte maxValue) {
        // Written before the value is constructed so the range line is in the current context. It
        // replaces any earlier info. min, max and default are not checked against each other here.
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.ByteValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines a short value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.ShortValue defineInRange(String key, short defaultValue, short minValue, short maxValue) {
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.ShortValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines an integer value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.IntegerValue defineInRange(String key, int defaultValue, int minValue, int maxValue) {
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.IntegerValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines a long value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.LongValue defineInRange(String key, long defaultValue, long minValue, long maxValue) {
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.LongValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines a float value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.FloatValue defineInRange(String key, float defaultValue, float minValue, float maxValue) {
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.FloatValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines a double value within a range, commented with the range.
     *
     * @param key          the key of the value
     * @param defaultValue the default value
     * @param minValue     the smallest allowed value
     * @param maxValue     the largest allowed value
     * @return the defined value
     */
    public ConfigValueTypes.DoubleValue defineInRange(String key, double defaultValue, double minValue, double maxValue) {
        rangeComment(minValue, maxValue);
        return add(new ConfigValueTypes.DoubleValue(this, path(key), defaultValue, minValue, maxValue));
    }

    /**
     * Defines a list value, written as {@code [a, b]}.
     *
     * @param key           the key of the value
     * @param defaultValue  the default elements
     * @param elementParser parses one element from its text
     * @param <T>           the element type
     * @return the defined value
     */
    public <T> ConfigValueTypes.ListValue<T> defineList(String key, List<T> defaultValue, Function<String, T> elementParser) {
        // No info line is set for lists, so only user comments and restart notes apply.
        return add(new ConfigValueTypes.ListValue<>(this, path(key), defaultValue, elementParser));
    }

    /**
     * Builds the config data from the values defined so far.
     *
     * @return the {@link ConfigData}
     */
    public ConfigData build() {
        // ConfigData copies the list and maps, so values defined after this call are not in the
        // returned data. The value objects themselves are shared.
        return new ConfigData(values, categoryComments, categoryTranslationKeys);
    }

    /**
     * Resetting after storing makes the metadata apply to exactly one value. Duplicate paths are
     * not rejected; both are kept, and when a file is parsed, the later one receives the line.
     */
    private <V extends ConfigValueTypes.ConfigValue<?>> V add(V value) {
        values.add(value);
        context = new Context();
        return value;
    }

    /**
     * Inside push("limits"), key "maxCount" gives the immutable path [limits, maxCount].
     */
    private List<String> path(String key) {
        List<String> path = new ArrayList<>(currentPath);
        path.add(key);
        return List.copyOf(path);
    }

    /**
     * Object parameters box the primitives so one method serves all six range types;
     * defineInRange("maxCount", 8, 1, 64) gives "Range: 1 ~ 64".
     */
    private void rangeComment(Object minValue, Object maxValue) {
        context.info = "Range: " + minValue + " ~ " + maxValue;
    }

    /**
     * Metadata of the next value: comments, translation key and restart flags.
     */
    public static class Context {
        /** Comment lines given by the user */
        private final List<String> comments = new ArrayList<>();
        /** Range or allowed values line added by the define methods */
        private String info;
        /** Translation key */
        private String translationKey;
        /** Whether a world restart is required */
        private boolean requiresWorldRestart;
        /** Whether a client restart is required */
        private boolean requiresClientRestart;
        /** Whether a game restart is required */
        private boolean requiresRestart;

        /**
         * Gets the comment lines: the user's, then the range or allowed values, then the restart notes.
         *
         * @return an unmodifiable list of comment lines
         */
        public List<String> getComments() {
            // Order: user lines, then the range or allowed-values line, then restart notes. A new
            // immutable copy is made on every call.
            List<String> lines = new ArrayList<>(comments);
            if (info != null) lines.add(info);
            if (requiresWorldRestart) lines.add("Requires World Restart");
            if (requiresClientRestart) lines.add("Requires Client Restart");
            if (requiresRestart) lines.add("Requires Game Restart");
            return List.copyOf(lines);
        }

        /**
         * Gets the translation key.
         *
         * @return the translation key, or null
         */
        public String getTranslationKey() {
            return translationKey;
        }

        /**
         * Gets whether a world restart is required.
         *
         * @return true if a world restart is required
         */
        public boolean getRequiresWorldRestart() {
            return requiresWorldRestart;
        }

        /**
         * Gets whether a client restart is required.
         *
         * @return true if a client restart is required
         */
        public boolean getRequiresClientRestart() {
            return requiresClientRestart;
        }

        /**
         * Gets whether a game restart is required.
         *
         * @return true if a game restart is required
         */
        public boolean getRequiresRestart() {
            return requiresRestart;
        }
    }
}
