// Stand-in for Bukkit's ItemFlag: the one the plug-in sets on a Sell-Wand.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
