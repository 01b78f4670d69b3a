// Stand-in for the Minecraft server: its plug-ins, services, online players and console.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println("[console] " + message);

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line (without its slash) through the plug-in that declares the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        // An unknown command echoes the whole line to the sender; CraftBukkit instead sends a
        // fixed unknown-command message.
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }
}
