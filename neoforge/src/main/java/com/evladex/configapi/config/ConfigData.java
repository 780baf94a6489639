package com.evladex.configapi.config;

import com.evladex.configapi.ConfigAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The values of a {@link Config} in definition order, with the comments and translation keys of its
 * categories, and the text form of its file.
 *
 * <p>The file holds {@code # comment} lines above what they describe, {@code [category.sub]} headers
 * and {@code key = value} lines.
 */
public class ConfigData {

    /** Values in definition order */
    private final List<ConfigValueTypes.ConfigValue<?>> values;
    /** Comments of the categories, keyed by the category's full path */
    private final Map<List<String>, List<String>> categoryComments;
    /** Translation keys of the categories, keyed by the category's full path */
    private final Map<List<String>, String> categoryTranslationKeys;

    /**
     * Creates config data.
     *
     * @param values                  the values in definition order
     * @param categoryComments        the comments of the categories, keyed by full path
     * @param categoryTranslationKeys the translation keys of the categories, keyed by full path
     */
    public ConfigData(List<ConfigValueTypes.ConfigValue<?>> values, Map<List<String>, List<String>> categoryComments,
                      Map<List<String>, String> categoryTranslationKeys) {
        // Copied so later changes to the builder's collections don't reach this data;
        // LinkedHashMap copies keep insertion order.
        this.values = List.copyOf(values);
        this.categoryComments = Collections.unmodifiableMap(new LinkedHashMap<>(categoryComments));
        this.categoryTranslationKeys = Collections.unmodifiableMap(new LinkedHashMap<>(categoryTranslationKeys));
    }

    /**
     * Gets the values in definition order.
     *
     * @return an unmodifiable list of the values
     */
    public List<ConfigValueTypes.ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Gets the comments of the categories, keyed by the category's full path, e.g. {@code [general, render]}.
     *
     * @return an unmodifiable map of category paths to comments
     */
    public Map<List<String>, List<String>> getCategoryComments() {
        return categoryComments;
    }

    /**
     * Gets the translation keys of the categories, keyed by the category's full path.
     *
     * @return an unmodifiable map of category paths to translation keys
     */
    public Map<List<String>, String> getCategoryTranslationKeys() {
        return categoryTranslationKeys;
    }

    /**
     * Applies the text of a config file to the values: each {@code key = value} line is loaded into
     * the value at the path of the current category plus the key. Unknown keys, malformed lines and
     * values that fail to parse leave the values unchanged.
     *
     * @param fileText the text of the config file
     * @return this config data
     */
    public ConfigData parseConfigData(String fileText) {
        Map<List<String>, ConfigValueTypes.ConfigValue<?>> byPath = new LinkedHashMap<>();
        // With duplicate paths the later value overwrites the earlier one in this map.
        values.forEach(value -> byPath.put(value.getPath(), value));

        // Lines before any header belong to the top level.
        List<String> category = List.of();
        // \R matches \n, \r\n and other line breaks, so files with any line ending parse the same.
        for (String line : fileText.split("\\R")) {
            String trimmed = line.strip();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }

            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                String name = trimmed.substring(1, trimmed.length() - 1).strip();
                // Dots split the name with surrounding spaces removed: "[a . b]" gives [a, b].
                // "[]" or "[ ]" returns to the top level.
                category = name.isEmpty() ? List.of() : List.of(name.split("\\s*\\.\\s*"));
                continue;
            }

            // The first '=' splits the line, so a value may itself contain '='.
            int equals = trimmed.indexOf('=');
            if (equals < 0) {
                ConfigAPI.LOGGER.warn("Ignoring malformed config line: " + line);
                continue;
            }

            List<String> path = new ArrayList<>(category);
            // The key is stripped; "  maxCount = 8" under [limits] looks up [limits, maxCount].
            path.add(trimmed.substring(0, equals).strip());
            ConfigValueTypes.ConfigValue<?> value = byPath.get(path);
            if (value == null) {
                ConfigAPI.LOGGER.warn("Ignoring unknown config key: " + String.join(".", path));
                continue;
            }

            // The untrimmed line is passed so string and character values can keep their spaces.
            value.loadValueFromString(valueText(line, value));
        }

        return this;
    }

    /**
     * Writes the values as config file text: top-level values first, then each category in order of
     * first appearance, each value and category header below its comments.
     *
     * @return the text of the config file
     */
    public String writeConfigData() {
        StringBuilder text = new StringBuilder();
        Map<List<String>, List<ConfigValueTypes.ConfigValue<?>>> categories = new LinkedHashMap<>();
        categories.put(List.of(), new ArrayList<>());

        for (ConfigValueTypes.ConfigValue<?> value : values) {
            // The last path element is the key; the rest is the category.
            List<String> category = value.getPath().subList(0, value.getPath().size() - 1);
            // Parent categories get a header of their own, so their comments are written even when
            // they hold no values directly.
            for (int i = 1; i < category.size(); i++) {
                // Copied because subList is a view of the value's path.
                categories.computeIfAbsent(List.copyOf(category.subList(0, i)), k -> new ArrayList<>());
            }
            categories.computeIfAbsent(List.copyOf(category), k -> new ArrayList<>()).add(value);
        }

        categories.forEach((category, categoryValues) -> {
            // A blank line separates sections but never starts the file. An empty top-level
            // section writes nothing, so the first header comes first.
            if (!text.isEmpty()) {
                text.append('\n');
            }
            if (!category.isEmpty()) {
                writeComments(text, categoryComments.getOrDefault(category, List.of()));
                text.append('[').append(String.join(".", category)).append("]\n");
            }

            for (int i = 0; i < categoryValues.size(); i++) {
                ConfigValueTypes.ConfigValue<?> value = categoryValues.get(i);
                if (i > 0) {
                    text.append('\n');
                }
                // Values without comments get an empty list, so only the key line is written.
                writeComments(text, value.hasComments() ? value.getComments() : List.of());
                text.append(value.getKey()).append(" = ").append(toText(value.getValue())).append('\n');
            }
        });

        return text.toString();
    }

    private static void writeComments(StringBuilder text, List<String> comments) {
        for (String comment : comments) {
            // Limit -1 keeps trailing empty parts, so "a\n" becomes "# a" and "# ". Multi-line
            // comments become several comment lines.
            for (String line : comment.split("\\R", -1)) {
                text.append("# ").append(line).append('\n');
            }
        }
    }

    /**
     * Enums are written by name (their toString may differ), lists as {@code [a, b]}, which the
     * list parser reads back.
     */
    private static String toText(Object value) {
        if (value instanceof Enum<?> enumValue) {
            return enumValue.name();
        }
        if (value instanceof List<?> list) {
            // Recursive, so lists of enums are written by name too: [RED, BLUE].
            return list.stream().map(ConfigData::toText).collect(Collectors.joining(", ", "[", "]"));
        }
        return String.valueOf(value);
    }

    /**
     * Strings and characters keep their spaces: only the one space written after {@code =} is
     * dropped. Other values are trimmed.
     */
    private static String valueText(String line, ConfigValueTypes.ConfigValue<?> value) {
        // Uses the first '=' just as parseConfigData does. For strings, "name =  x" keeps " x".
        String text = line.substring(line.indexOf('=') + 1);
        if (value instanceof ConfigValueTypes.StringValue || value instanceof ConfigValueTypes.CharacterValue) {
            return text.startsWith(" ") ? text.substring(1) : text;
        }
        return text.strip();
    }
}
