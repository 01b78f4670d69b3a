// Stand-in for Bukkit's FileConfiguration: a YAML document as nested maps, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;
    private FileConfiguration defaults;

    protected FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** The value at the path, else the defaults' value there, else null. */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored and saved as null, where Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return new Options();
    }

    /** Writes what was set, not the defaults, making the file's folders. */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }

    public static class Options {
        /**
         * The flag is ignored, so save never writes the defaults; in Bukkit copyDefaults(true)
         * makes them part of what is saved.
         */
        public Options copyDefaults(boolean value) {
            return this;
        }
    }
}
