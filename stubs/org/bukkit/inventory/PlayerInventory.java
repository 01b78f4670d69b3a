// Stand-in for Bukkit's PlayerInventory: 36 storage slots, slot 0 being the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    /** The live stack in the hand, or AIR when it is empty. */
    public ItemStack getItemInMainHand() {
        // The hand is always slot 0 here; Bukkit uses the selected hotbar slot.
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
