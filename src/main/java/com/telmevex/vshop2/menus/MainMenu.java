/*
 * Builds the 36-slot main shop menu as soon as it is constructed. Every slot is first filled with
 * the configured background item. Then each shop named in SETTINGS.ENABLED_SHOPS gets an item with
 * its configured TITLE and ICON, placed at its configured SLOT and overwriting the background
 * there.
 */
package com.telmevex.vshop2.menus;

import com.telmevex.vshop2.VShop2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/// Main Menu
public class MainMenu implements InventoryHolder {
    FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();
    private Inventory inv;
    
    //// Main Menu Constructor
    public MainMenu() {
        inv = Bukkit.createInventory(this, 36, "§6§lShop - §r§lMain Menu");
        init();
    }
    
    //// Initialize the built inventory
    private void init() {
        ItemStack item;
        
        // Fill inventory entirely with 'SHOP_BACKGROUND_MATERIAL' items
        for(int i = 0; i < 36; i++) {
            // The background material name is looked up again for every slot, and all 36 slots get
            // the same item.
            item = createItem(" ", Material.getMaterial(config.getString("SETTINGS.SHOP_BACKGROUND_MATERIAL")), Collections.singletonList(" "));
            inv.setItem(i, item);
        }
        
        // Load and place the item(s) of enabled shop(s)
        List<String> ENABLED_SHOPS = new ArrayList<>(config.getStringList("SETTINGS.ENABLED_SHOPS"));
        // Shops are placed in list order, so if two enabled shops share a SLOT, the later one
        // wins.
        for (int i = 0; i < ENABLED_SHOPS.size(); i++) {
            item = createItem(config.getString("SHOPS." + ENABLED_SHOPS.get(i) + ".TITLE"), Material.getMaterial(config.getString("SHOPS." + ENABLED_SHOPS.get(i) + ".ICON")), Collections.singletonList(" "));
            // A shop with no SLOT key reads as 0 and lands in the top-left corner.
            inv.setItem(config.getInt("SHOPS." + ENABLED_SHOPS.get(i) + ".SLOT"), item);
        }
    }
    
    //// Handles item creation
    private ItemStack createItem(String name, Material mat, List<String> lore) {
        ItemStack item = new ItemStack(mat, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    
    //// Returns the main menu inventory
    @Override
    public Inventory getInventory() {
        return inv;
    }
}
