// Stand-in for Bukkit's InventoryClickEvent: a player's click on a slot of the open menu (the top inventory)
// or of their own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int slot;
    private final InventoryAction action;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
        this(whoClicked, inventory, inventory, slot, InventoryAction.PICKUP_ALL);
    }

    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, int slot, InventoryAction action) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.action = action;
        // The item is read once here, while Bukkit's getCurrentItem reads the slot at each call.
        this.currentItem = clickedInventory.getItem(slot);
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public InventoryAction getAction() {
        return action;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
