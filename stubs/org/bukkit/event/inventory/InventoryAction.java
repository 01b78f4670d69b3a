// Stand-in for Bukkit's InventoryAction: what a click does, here a plain pick-up or a double-click that
// gathers the matching items of both inventories.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL,
    COLLECT_TO_CURSOR
}
