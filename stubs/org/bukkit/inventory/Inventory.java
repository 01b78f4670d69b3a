// Stand-in for Bukkit's Inventory: numbered slots of item stacks with an owner and a title.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    /** The live stack in the slot; a stack whose amount fell to 0 leaves the slot empty (null). */
    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Puts a copy of each stack in the first empty slot; returns, by argument index, the stacks that did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int s = 0; s < stacks.length; s++) {
            leftover.put(s, stacks[s]);
            // Only empty slots are filled, one per stack. Bukkit first tops up matching stacks.
            for (int i = 0; i < items.length; i++) {
                if (getItem(i) == null) {
                    items[i] = stacks[s].clone();
                    leftover.remove(s);
                    break;
                }
            }
        }
        return leftover;
    }

    /** The title, then a line a filled slot. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int i = 0; i < items.length; i++) {
            if (getItem(i) != null) {
                text.append("\n  ").append(i).append(": ").append(getItem(i));
            }
        }
        return text.toString();
    }
}
