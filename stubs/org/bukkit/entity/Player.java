// Stand-in for Bukkit's Player: a name, an inventory, the menu open, messages, permissions (an op has all)
// and the world it stands in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private boolean op;
    private final World world = new World();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // The name is ignored and only op decides, unlike Bukkit's permissions.
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Opens the menu and prints it. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[menu] " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(name + "'s feet");
    }
}
