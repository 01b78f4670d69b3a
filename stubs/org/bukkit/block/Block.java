// Stand-in for Bukkit's Block: a container block (chest, trapped chest or barrel) and its state.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Material type;
    private final BlockState state;

    public Block(Material type, Inventory inventory) {
        this.type = type;
        this.state = type == Material.BARREL ? new Barrel(inventory) : new Chest(inventory);
    }

    public Material getType() {
        return type;
    }

    /**
     * The same live state on every call, not a snapshot.
     */
    public BlockState getState() {
        return state;
    }
}
