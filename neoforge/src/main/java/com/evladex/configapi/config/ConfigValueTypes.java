package com.evladex.configapi.config;

import com.evladex.configapi.ConfigAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Collection of different types for use in the config
 */
public final class ConfigValueTypes {

    /**
     * Base class for config values.
     *
     * @param <T> the type of the config value
     */
    public static class ConfigValue<T> {

        /** {@link ConfigBuilder} associated with this value */
        private final ConfigBuilder builder;
        /** Path to this config value in the config file */
        private final List<String> path;
        /** Default value of this config value */
        private final T defaultValue;
        /** Current value of this config value */
        private T value;
        /** Comments associated with this value */
        private final List<String> comments;
        /** Translation key associated with this value */
        private final String translationKey;
        /** Whether changing this value requires a world restart */
        private final boolean requiresWorldRestart;
        /** Whether changing this value requires a client restart */
        private final boolean requiresClientRestart;
        /** Whether changing this value requires a game restart */
        private final boolean requiresRestart;
        /** Function to parse the value from a string */
        private final Function<String, T> parser;
        /** {@link Config} associated with this value */
        private final Config config;

        public ConfigValue(ConfigBuilder builder, List<String> path, T defaultValue, Function<String, T> parser) {
            this.builder = builder;
            this.path = path;
            this.defaultValue = defaultValue;
            // The current value starts as the very same object as the default, so isSameValue
            // holds until a new value is set.
            this.value = defaultValue;

            // Metadata is copied from the builder context as it is when the value is constructed,
            // so context changes made after this call do not affect this value.
            this.comments = builder.context.getComments();
            this.translationKey = builder.context.getTranslationKey();
            this.requiresWorldRestart = builder.context.getRequiresWorldRestart();
            this.requiresClientRestart = builder.context.getRequiresClientRestart();
            this.requiresRestart = builder.context.getRequiresRestart();
            this.parser = parser;
            this.config = builder.config;
        }

        /**
         * Checks if the config value has any comments.
         *
         * @return true if there are comments, false otherwise
         */
        public boolean hasComments() {
            return comments != null && !comments.isEmpty();
        }

        /**
         * Checks if the config value has a translation key.
         *
         * @return true if there is a translation key, false otherwise
         */
        public boolean hasTranslationKey() {
            return translationKey != null && !translationKey.isEmpty();
        }

        /**
         * Checks if the given value is the same as the current config value's current value.
         *
         * @param checkValue the value to check
         * @return true if the value is the same, false otherwise
         */
        public boolean isSameValue(T checkValue) {
            return Objects.equals(checkValue, value);
        }

        /**
         * Checks if the config value is the default value.
         *
         * @return true if the value is the default value, false otherwise
         */
        public boolean isDefaultValue() {
            // Throws a NullPointerException if the current value is null.
            return getValue().equals(getDefaultValue());
        }

        /**
         * Gets the builder associated with this config value.
         *
         * @return the config builder
         */
        public ConfigBuilder getBuilder() {
            return builder;
        }

        /**
         * Gets the path to this config value.
         *
         * @return the path to this config value
         */
        public List<String> getPath() {
            // A copy is returned so callers cannot change the stored path.
            return new ArrayList<>(path);
        }

        /**
         * Gets the key of this config value.
         *
         * @return the key
         */
        public String getKey() {
            // Throws an IndexOutOfBoundsException if the path is empty.
            return path.get(path.size() - 1);
        }

        /**
         * Gets the default value of this config value.
         *
         * @return the default value
         */
        public T getDefaultValue() {
            return defaultValue;
        }

        /**
         * Gets the current value of this config value.
         *
         * @return the current value
         */
        public T getValue() {
            return value;
        }

        /**
         * Gets the comments associated with this config value.
         *
         * @return the comments
         */
        public List<String> getComments() {
            return comments;
        }

        /**
         * Gets the comment associated with this config value as a single string.
         *
         * @return the comment
         */
        public String getComment() {
            // Throws a NullPointerException when comments is null; call hasComments first.
            return String.join("\n", comments);
        }

        /**
         * Gets the translation key associated with this config value.
         *
         * @return the translation key
         */
        public String getTranslationKey() {
            return translationKey;
        }

        /**
         * Gets whether changing this config value requires a world restart.
         *
         * @return true if a world restart is required, false otherwise
         */
        public boolean getRequiresWorldRestart() {
            return requiresWorldRestart;
        }

        /**
         * Gets whether changing this config value requires a client restart.
         *
         * @return true if a client restart is required, false otherwise
         */
        public boolean getRequiresClientRestart() {
            return requiresClientRestart;
        }

        /**
         * Gets whether changing this config value requires a game restart.
         *
         * @return true if a game restart is required, false otherwise
         */
        public boolean getRequiresRestart() {
            return requiresRestart;
        }

        /**
         * Gets the parser function for this config value.
         *
         * @return the parser function
         */
        public Function<String, T> getParser() {
            return parser;
        }

        /**
         * Gets the {@link Config} associated with this config value.
         *
         * @return the {@link Config} instance
         */
        public Config getConfig() {
            return config;
        }

        /**
         * Sets a new value for this config value and saves the config.
         * If the save fails, an error is logged.
         *
         * @param newValue the new value to set
         */
        public void setValue(T newValue) {
            try {
                // The value is assigned before saving, so if the save throws, the new value stays
                // in memory and only an error is logged.
                this.value = newValue;
                this.config.save();
            } catch (Exception e) {
                ConfigAPI.LOGGER.error("Failed to save value: '" + newValue + "', for key: " + this.getKey(), e);
            }
        }

        /**
         * Sets a new value without saving to the file. If the new value is invalid, an error is logged.
         *
         * @param newValue the new value to set
         */
        public void setValueWithoutSave(T newValue) {
            try {
                // A plain assignment cannot throw, so the catch below is never reached.
                this.value = newValue;
            } catch (Exception e) {
                ConfigAPI.LOGGER.error("Illegal value: '" + newValue + "', for key: " + this.getKey());
            }
        }

        /**
         * Load the current value from the config file using a string representation.
         * If the parsing fails, an error is logged.
         */
        public void loadValueFromString(String valueAsString) {
            try {
                // A parse failure keeps the previous value, because setValueWithoutSave is only
                // called once parsing succeeds.
                setValueWithoutSave(parser.apply(valueAsString));
            } catch (Exception e) {
                ConfigAPI.LOGGER.error("Failed to load value", e);
            }
        }
    
        /**
         * Resets the current value to the default value.
         */
        public void setToDefault() {
            // Does not save; the file keeps the old value until the next save.
            this.value = defaultValue;
        }
    }

    /**
     * Config value for booleans.
     */
    public static class BooleanValue extends ConfigValue<Boolean> {
        /**
         * Creates a boolean config value.
         *
         * @param defaultValue the default value
         */
        public BooleanValue(ConfigBuilder builder, List<String> path, Boolean defaultValue) {
            super(builder, path, defaultValue, Boolean::parseBoolean);
        }
    }

    /**
     * Config value for characters.
     */
    public static class CharacterValue extends ConfigValue<Character> {
        /**
         * Creates a character config value.
         *
         * @param defaultValue the default value
         */
        public CharacterValue(ConfigBuilder builder, List<String> path, Character defaultValue) {
            super(builder, path, defaultValue, s -> {
                // Only strings longer than one character are rejected here; an empty string passes
                // this check and then charAt(0) throws StringIndexOutOfBoundsException.
                if (s.length() >= 2) {
                    throw new IllegalArgumentException("Input String must be exactly one character long");
                }
    
                return s.charAt(0);
            });
        }
    }

    /**
     * Config value for Strings.
     */
    public static class StringValue extends ConfigValue<String> {
        /**
         * Creates a String config value.
         *
         * @param defaultValue the default value
         */
        public StringValue(ConfigBuilder builder, List<String> path, String defaultValue) {
            super(builder, path, defaultValue, String::valueOf);
        }
    }

    /**
     * Config value for Enums.
     */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        /** Class of the enum */
        private final Class<E> enumClass;

        /**
         * Creates an enum config value.
         *
         * @param defaultValue the default value
         */
        public EnumValue(ConfigBuilder builder, List<String> path, E defaultValue, Class<E> enumClass) {
            // Enum.valueOf matches the exact constant name, case included, and throws
            // IllegalArgumentException for an unknown name.
            super(builder, path, defaultValue, s -> Enum.valueOf(enumClass, s));
            this.enumClass = enumClass;
        }

        /**
         * Gets the class of the enum.
         *
         * @return the enum class
         */
        public Class<E> getEnumClass() {
            return enumClass;
        }

        /**
         * Gets the values of the enum.
         *
         * @return the enum values
         */
        public E[] getValues() {
            return enumClass.getEnumConstants();
        }
    }

    /**
     * Represents a config value that holds a list of values.
     * <p>
     * This class is used to store values of any type {@code T} and provides a method to retrieve values
     * at specified indices. It also handles parsing of values from string representations based on a given parser.
     * </p>
     *
     * @param <T> The type of values stored in the list.
     */
    public static class ListValue<T> extends ConfigValue<List<T>> {

        /**
         * Creates a new list config value with the specified parameters.
         *
         * @param builder       The configuration builder used to configure this value.
         * @param path          The path of the configuration value in the config.
         * @param defaultValue  The default value of the list.
         * @param elementParser A function that parses a string into an element of type {@code T}.
         */
        public ListValue(ConfigBuilder builder, List<String> path, List<T> defaultValue, Function<String, T> elementParser) {
            super(builder,
                    path,
                    defaultValue != null ? new ArrayList<>(defaultValue) : new ArrayList<>(),
                    s -> {
                            // One leading "[" and one trailing "]" are stripped, so "[1, 2]"
                            // becomes "1, 2" and then the elements 1 and 2.
                            if (s.startsWith("[")) {
                                s = s.substring(1);
                            }

                            if (s.endsWith("]")) {
                                s = s.substring(0, s.length() - 1);
                            }

                            // Elements are split on exactly ", " after trimming the ends, so "1,2"
                            // gives the single element "1,2", and an empty list string gives an
                            // empty list.
                            if (s.isBlank()) {
                                return new ArrayList<>();
                            }

                            return Arrays.stream(s.trim().split(", "))
                                         .map(elementParser)
                                         .collect(Collectors.toList());
                        });
        }

        /**
         * Gets the value at the specified index.
         *
         * @param index The index of the value to retrieve.
         * @return The value at the specified index.
         */
        public T getValueAtIndex(int index) {
            // Throws an IndexOutOfBoundsException when the index falls outside the current list.
            return getValue().get(index);
        }
    }

    /**
     * Base class for number config values.
     *
     * @param <T> the type of the number
     */
    public static class NumberValue<T extends Number & Comparable<? super T>> extends ConfigValue<T> {

        /** {@link Range} of valid values for this number config value */
        private Range<T> range;

        /**
         * Creates a number config value.
         *
         * @param defaultValue the default value
         * @param range        the allowed range for this number config value
         */
        public NumberValue(ConfigBuilder builder, List<String> path, T defaultValue, Range<T> range, Function<String, T> parser) {
            super(builder, path, defaultValue, parser);
            this.range = range;
        }

        /**
         * Gets the allowed range for this number config value.
         *
         * @return the allowed range
         */
        public Range<T> getRange() {
            return range;
        }

        /**
         * Sets the allowed range for this number config value.
         *
         * @param minValue the minimum allowed value
         * @param maxValue the maximum allowed value
         */
        public void setRange(T minValue, T maxValue) {
            // Equal bounds are allowed, giving a range with a single value; the bounds are only
            // checked here, not in the constructor.
            if (minValue.compareTo(maxValue) > 0) {
                throw new IllegalArgumentException(String.format(
                        "The minValue %s cannot be greater than the maxValue %s or the maxValue %s cannot be less than the minValue %s",
                        minValue, maxValue, maxValue, minValue));
            }
    
            this.range = new Range<>(minValue, maxValue);
        }

        /**
         * Checks if the given value is within the allowed range.
         *
         * @param value the value to check
         * @return true if the value is within the range, false otherwise
         */
        public boolean isInRange(T value) {
            return value.compareTo(range.getMinValue()) >= 0 && value.compareTo(range.getMaxValue()) <= 0;
        }

        @Override
        public void setValue(T newValue) {
            // Every set goes through clamping, so values outside the range are stored at the
            // nearest bound instead of being rejected.
            correctValue(newValue);
        }
        
        /**
         * Corrects the given value to be within the allowed range.
         *
         * @param value the value to correct
         */
        public void correctValue(T value) {
            // Example: with a range of 0 to 10, a value of -3 is stored as 0 and 42 is stored as
            // 10, and a warning is logged each time.
            if (value.compareTo(range.getMinValue()) < 0) {
                ConfigAPI.LOGGER.warn("The value " + value + " of '" + this.getKey() + "' is below the minimum value " + range.getMinValue() + ", set it to the minimum value: " + range.getMinValue());
                super.setValue(range.getMinValue());
            } else if (value.compareTo(range.getMaxValue()) > 0) {
                ConfigAPI.LOGGER.warn("The value " + value + " of '" + this.getKey() + "' is above the maximum value " + range.getMaxValue() + ", set it to the maximum value: " + range.getMaxValue());
                super.setValue(range.getMaxValue());
            } else {
                // In-range values are saved directly, just as the base setValue does.
                super.setValue(value);
            }
        }
    }

    /**
     * Config value for bytes.
     */
    public static class ByteValue extends NumberValue<Byte> {
        /**
         * Creates a byte config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public ByteValue(ConfigBuilder builder, List<String> path, Byte defaultValue, byte minValue, byte maxValue) {
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Byte::parseByte);
        }
    }

    /**
     * Config value for shorts.
     */
    public static class ShortValue extends NumberValue<Short> {
        /**
         * Creates a short config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public ShortValue(ConfigBuilder builder, List<String> path, Short defaultValue, short minValue, short maxValue) {
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Short::parseShort);
        }
    }

    /**
     * Config value for integers.
     */
    public static class IntegerValue extends NumberValue<Integer> {
        /**
         * Creates an integer config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public IntegerValue(ConfigBuilder builder, List<String> path, Integer defaultValue,
                            int minValue, int maxValue) {
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Integer::parseInt);
        }
    }

    /**
     * Config value for longs.
     */
    public static class LongValue extends NumberValue<Long> {
        /**
         * Creates a long config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public LongValue(ConfigBuilder builder, List<String> path, Long defaultValue, long minValue,
                         long maxValue) {
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Long::parseLong);
        }
    }

    /**
     * Config value for floats.
     */
    public static class FloatValue extends NumberValue<Float> {
        /**
         * Creates a float config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public FloatValue(ConfigBuilder builder, List<String> path, Float defaultValue, float minValue,
                          float maxValue) {
            // Float::parseFloat also accepts "NaN"; compareTo orders NaN above every other value,
            // so a parsed NaN would be clamped to the maximum on setValue.
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Float::parseFloat);
        }
    }

    /**
     * Config value for doubles.
     */
    public static class DoubleValue extends NumberValue<Double> {
        /**
         * Creates a double config value.
         *
         * @param defaultValue the default value
         * @param minValue     the minimum allowed value
         * @param maxValue     the maximum allowed value
         */
        public DoubleValue(ConfigBuilder builder, List<String> path, Double defaultValue, double minValue,
                           double maxValue) {
            super(builder, path, defaultValue, new Range<>(minValue, maxValue), Double::parseDouble);
        }
    }
}
