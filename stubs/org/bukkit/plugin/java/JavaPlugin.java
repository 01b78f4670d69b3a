// Stand-in for Bukkit's JavaPlugin: a plug-in's name, data folder, commands, resources and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /** Creates a plug-in as the server does from its plugin.yml: its main class, name and commands. */
    public static JavaPlugin load(Map<String, Object> description, File pluginsFolder) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(command -> plugin.commands.put((String) command, new Command((String) command)));
        }
        return plugin;
    }

    /** The enabled instance of that class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        // This stub gives null when no enabled plug-in is of that class; Bukkit's
        // JavaPlugin.getPlugin throws instead.
        return null;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, over the plug-in's own config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    /** Copies the plug-in's own config.yml to the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream resource = getResource("config.yml")) {
                dataFolder.mkdirs();
                // Without a bundled config.yml the resource is null and Files.copy throws a
                // NullPointerException here; Bukkit's saveDefaultConfig reports the missing
                // resource with an IllegalArgumentException.
                Files.copy(resource, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
