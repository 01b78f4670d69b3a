/*
 * Builds a one-row, nine-slot buy window for a single shop entry. The caller constructs the menu
 * and then calls init with the shop id, material name, slot and page. init looks up that entry's
 * per-item price, shows the material with its stack price in slot 0, and fills slots 1 to 8 with
 * panes for buying one to eight stacks.
 */
package com.telmevex.vshop2.menus;

import com.telmevex.vshop2.VShop2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BulkBuyMenu implements InventoryHolder {
    FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();
    private Inventory inv;
    
    public BulkBuyMenu() {
        inv = Bukkit.createInventory(this, 9, "§6§lShop");
    }
    
    public void init(String SHOP_ID, String MATERIAL, int SLOT, int CURR_PAGE) {
        List<String> LORE = new ArrayList<>();
        ItemStack item;
        // The per-item PRICE times 64 gives the stack cost, and a missing PRICE reads as 0; for
        // example, a PRICE of 5 gives 320 per stack.
        int StackPrice = config.getInt("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + CURR_PAGE + ".SLOT_" + SLOT + ".PRICE") * 64;
        
        LORE.add("§eCost per stack:");
        LORE.add(Integer.toString(StackPrice));
        item = createItem("§eCurrently buying: §6" + MATERIAL, Material.getMaterial(MATERIAL), Collections.singletonList(ChatColor.GREEN + "$" + StackPrice));
        inv.setItem(0, item);
        LORE.removeAll(LORE);
        
        for (int i = 1; i < 9; i++) {
            LORE.add("§7Buy " + i + "x Stack(s) of " + MATERIAL);
            // Pane i shows the cost of i stacks with US digit grouping, so at 640 per stack, pane
            // 8 prints $5,120.
            LORE.add("§7Cost: §a$" + NumberFormat.getNumberInstance(Locale.US).format(StackPrice * i));
            item = createItem("§a" + i + "x Stack", Material.LIME_STAINED_GLASS_PANE, LORE);
            inv.setItem(i, item);
            LORE.removeAll(LORE);
        }
    }
    
    private ItemStack createItem(String name, Material mat, List<String> lore) {
        ItemStack item = new ItemStack(mat, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    
    @Override
    public Inventory getInventory() {
        return inv;
    }
}
