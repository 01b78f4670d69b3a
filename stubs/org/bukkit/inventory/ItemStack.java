// Stand-in for Bukkit's ItemStack: a material, an amount and the item's meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        // The copy shares this meta object, where Bukkit's clone copies it.
        copy.meta = meta;
        return copy;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
