// Stand-in for Bukkit's Barrel block state.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Barrel extends BlockState {

    public Barrel(Inventory inventory) {
        super(inventory);
    }
}
