/*
 * Builds a name table, empties both output folders, then fills each from the own folder before the
 * other; as copy never overwrites, that order decides which side wins. Java sources go through
 * remap, qualified class names first; a name missing from the table throws and stops the run
 * part-way.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: copies one jar's sources and resources into target/, together with the files of the
 * other jar's folder that it lacks (leaving out the other loader's files), and replaces Fabric
 * intermediary names by Mojang names from mappings.tsv.
 *
 * <p>Usage: {@code java Remap.java <mappings.tsv> <own src/main> <other src/main> <other loader> <out>}
 */
public class Remap {
    private static final Pattern QUALIFIED = Pattern.compile("net\\.minecraft\\.(class_\\d+)");
    /**
     * Whole words only, so myclass_12 stays; it sees only what the qualified pass left.
     */
    private static final Pattern BARE = Pattern.compile("\\b(?:class|method|field)_\\d+\\b");

    public static void main(String[] args) throws IOException {
        Map<String, String> names = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] columns = line.split("\t");
            // Lines starting with # or having under two columns are skipped; a repeated key keeps
            // its last value.
            if (!line.startsWith("#") && columns.length >= 2) names.put(columns[0], columns[1]);
        }
        Path own = Path.of(args[1]), other = Path.of(args[2]), out = Path.of(args[4]);
        String otherLoader = args[3];

        for (String kind : List.of("java", "resources")) {
            Path target = out.resolve(kind);
            if (Files.exists(target)) {
                try (Stream<Path> old = Files.walk(target)) {
                    // Deepest paths first, since Files.delete fails on a directory that still has
                    // entries; the folder itself goes too.
                    for (Path path : old.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(path);
                }
            }
            copy(own.resolve(kind), target, null, names);
            copy(other.resolve(kind), target, otherLoader, names);
        }
    }

    /** Own files always win; a file of the other folder is only taken when the target lacks it. */
    private static void copy(Path from, Path to, String skippedLoader, Map<String, String> names) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String relative = from.relativize(file).toString().replace('\\', '/');
                Path target = to.resolve(relative);
                // The loader test is a substring of the whole relative path: loader fabric skips
                // fabric.mod.json and a/fabric/B.java alike.
                if (Files.exists(target) || (skippedLoader != null && relative.contains(skippedLoader))) continue;
                Files.createDirectories(target.getParent());
                if (relative.endsWith(".java")) {
                    Files.writeString(target, remap(Files.readString(file), names));
                } else {
                    Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    static String remap(String source, Map<String, String> names) {
        // A qualified reference becomes the full Mojang name with $ turned to dots:
        // net.minecraft.class_1 mapped to a.B$C gives a.B.C.
        source = replace(QUALIFIED.matcher(source), m -> lookup(names, m.group(1)).replace('$', '.'));
        return replace(BARE.matcher(source), m -> {
            String name = lookup(names, m.group());
            // Keeps the text after the last dot or dollar: a.B$C gives C; tick, with neither,
            // stays whole as max(-1, -1) + 1 is 0.
            return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
        });
    }

    private static String lookup(Map<String, String> names, String intermediary) {
        String name = names.get(intermediary);
        if (name == null) throw new IllegalStateException("No Mojang name for " + intermediary + " in mappings.tsv");
        return name;
    }

    /**
     * Rebuilds the text match by match, handing each match to the function; quoting keeps a $ or
     * backslash in its result from being read as a group reference.
     */
    private static String replace(Matcher matcher, java.util.function.Function<Matcher, String> replacement) {
        StringBuilder result = new StringBuilder();
        while (matcher.find()) matcher.appendReplacement(result, Matcher.quoteReplacement(replacement.apply(matcher)));
        matcher.appendTail(result);
        return result.toString();
    }
}
