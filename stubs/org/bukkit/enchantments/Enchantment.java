// Stand-in for Bukkit's Enchantment: the one the plug-in puts on a Sell-Wand.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
