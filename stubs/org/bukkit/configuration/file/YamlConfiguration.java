// Stand-in for Bukkit's YamlConfiguration: loads a configuration from YAML with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> root) {
        super(root == null ? new LinkedHashMap<>() : root);
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(null);
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error throws here, where Bukkit logs it and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(new Yaml().load(reader));
    }
}
