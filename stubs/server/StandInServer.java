// Stand-in for the Minecraft server that hosts the plug-in: it enables the stand-in Vault, loads the plug-in
// from its plugin.yml into plugins/<name>, joins one player (an op) and plays that player's input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Player player = new Player("Alex");

    public StandInServer(File pluginsFolder, boolean withVault) throws ReflectiveOperationException {
        Bukkit.setServer(new Server());
        if (withVault) {
            Bukkit.getPluginManager().enablePlugin(JavaPlugin.load(Map.of("name", "Vault", "main", Vault.class.getName()), pluginsFolder));
        }
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Bukkit.getPluginManager().enablePlugin(JavaPlugin.load(description, pluginsFolder));
        player.setOp(true);
        Bukkit.getServer().addPlayer(player);
        System.out.println(player.getName() + " joined the game");
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), true);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                server.handle(line.trim());
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Plays one line of the player's input. */
    public void handle(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "click", "collect" -> {
                Inventory menu = player.getOpenInventory();
                if (menu == null) {
                    System.out.println("No menu is open.");
                } else if (words[0].equals("click")) {
                    Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, menu, Integer.parseInt(words[1])));
                } else {
                    collect(menu, Integer.parseInt(words[1]));
                }
            }
            case "chest", "trapped_chest", "barrel" -> {
                Inventory container = new Inventory(null, 27, words[0]);
                for (int i = 1; i + 1 < words.length; i += 2) {
                    container.addItem(new ItemStack(Material.valueOf(words[i]), Integer.parseInt(words[i + 1])));
                }
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, new Block(Material.valueOf(words[0].toUpperCase()), container)));
                System.out.println("Left in the " + container);
            }
            case "eco" -> economy().depositPlayer(player, Double.parseDouble(words[1]));
            case "balance" -> System.out.println("Balance: " + economy().getBalance(player));
            case "inv" -> System.out.println(player.getInventory());
            case "op", "deop" -> player.setOp(words[0].equals("op"));
            default -> {
                if (line.startsWith("/")) {
                    Bukkit.dispatchCommand(player, line.substring(1));
                } else if (!line.isEmpty()) {
                    System.out.println("Unknown input: " + line);
                }
            }
        }
    }

    /** Double-clicks the slot of the player's own inventory: unless cancelled, the menu's stacks of that type join the player's. */
    private void collect(Inventory menu, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(player, menu, player.getInventory(), slot, InventoryAction.COLLECT_TO_CURSOR);
        Bukkit.getPluginManager().callEvent(click);
        if (click.isCancelled() || click.getCurrentItem() == null) {
            return;
        }
        // Whole matching stacks move straight into the player's inventory, with no cursor and no
        // stack-size limit, whereas a real server gathers them onto the cursor only up to one full
        // stack.
        for (int i = 0; i < menu.getSize(); i++) {
            if (menu.getItem(i) != null && menu.getItem(i).getType() == click.getCurrentItem().getType()) {
                player.getInventory().addItem(menu.getItem(i));
                menu.setItem(i, null);
            }
        }
    }

    private static Economy economy() {
        return Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
    }
}
