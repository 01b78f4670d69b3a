// Stand-in for Bukkit's Chest block state (a chest or a trapped chest).
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

    public Chest(Inventory inventory) {
        super(inventory);
    }
}
