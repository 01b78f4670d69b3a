/*
 * Builds the 54-slot page view of one configured shop. After construction the caller runs init
 * with a shop id and a page number. Slot 0 shows the shop and page, and every other slot gets the
 * background item. For page 1 or higher, the bottom corners then get navigation buttons, with slot
 * 45 holding Main Menu on page 1 and Previous Page after it. Each slot with a configured MATERIAL
 * is then filled with its priced item; page 1 formats prices and honours an item TITLE, while
 * later pages print the raw PRICE text and use no title.
 */
package com.telmevex.vshop2.menus;

import com.telmevex.vshop2.VShop2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ViewerMenu implements InventoryHolder {
    FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();
    private Inventory inv;
    
    public ViewerMenu() {
        inv = Bukkit.createInventory(this, 54, "§6§lShop");
    }
    
    /**
     * A PAGE below 1 leaves only the info item and the background, since both page branches are
     * skipped.
     */
    public void init(String SHOP_ID, int PAGE) {
        List<String> LORE = new ArrayList<>();
        List<String> INFO_LORE = new ArrayList<>();
        ItemStack item;
        
        // Inform the viewer what page/shop they are browsing.
        INFO_LORE.add(SHOP_ID);
        INFO_LORE.add("§eCurrent Page:");
        INFO_LORE.add(Integer.toString(PAGE));
        item = createItem("§eCurrent Shop:", Material.NETHER_STAR, INFO_LORE);
        inv.setItem(0, item);
        
        // Fill/initialize viewer menu with SHOP_BACKGROUND_MATERIAL
        for(int i = 1; i < inv.getSize(); i++) {
            item = createItem(" ", Material.getMaterial(config.getString("SETTINGS.SHOP_BACKGROUND_MATERIAL")), Collections.singletonList(" "));
            inv.setItem(i, item);
        }
        
        // Initialize first page of the shop.
        if (PAGE == 1) {
            // Place the main menu button at slot 45
            item = createItem("§eMain Menu", Material.END_CRYSTAL, Collections.singletonList("§7Return to the main menu."));
            inv.setItem(45, item);
            
            // Place next page button at slot 53
            item = createItem("§eNext Page -->", Material.PRISMARINE_SHARD, Collections.singletonList("§7Go to the next page."));
            inv.setItem(53, item);
            
            // Lastly, fill the rest of the inventory with the items from the configured shop.
            for (int i = 1; i < inv.getSize(); i++) {
                if(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".MATERIAL") != null) {
                    try {
                        // PRICE is read as an int and grouped US-style, so 1500 prints as
                        // $1,500/ea, and a missing PRICE shows $0.
                        LORE.add("§7Buy now for §a$" + NumberFormat.getNumberInstance(Locale.US).format(config.getInt("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".PRICE")) + "§7/ea");
                        LORE.add("§7(Left click to open the buy menu!)");
                        // Without a TITLE, the display name is set to an empty string.
                        if(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".TITLE") == null) {
                            item = createItem("", Material.getMaterial(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".MATERIAL")), LORE);
                        } else {
                            item = createItem(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".TITLE"), Material.getMaterial(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".MATERIAL")), LORE);
                        }
                        
                        inv.setItem(i, item);
                    } catch (Exception e) {
                        item = createItem("§c§l(!)§eMis-configured Item!", Material.BARRIER, Collections.singletonList("§eThis item is misconfigured and needs attention!"));
                        inv.setItem(i, item);
                    }
                }
                // Clearing runs for every slot, configured or not, so each item starts from an
                // empty lore list.
                LORE.removeAll(LORE);
            }
        }
        
        // Initialize any page after page 1.
        if(PAGE >= 2) {
            // Place previous page button at slot 45
            item = createItem("§e<-- Previous Page", Material.PRISMARINE_SHARD, Collections.singletonList("§7Return to the previous page."));
            inv.setItem(45, item);
            
            // Place next page button at slot 53
            item = createItem("§eNext Page -->", Material.PRISMARINE_SHARD, Collections.singletonList("§7Go to the next page."));
            inv.setItem(53, item);
            
            //// Lastly, fill the rest of the inventory with the items from the configured shop.
            for(int i = 1; i < inv.getSize(); i++) {
                if(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".MATERIAL") != null) {
                    try {
                        // Here PRICE is taken as text with no digit grouping, so 1500 prints as
                        // $1500/ea.
                        LORE.add("§7Buy now for §a$" + config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".PRICE") + "§7/ea");
                        LORE.add("§7(Left click to open the buy menu!)");
                        // Later pages ignore TITLE and always give an empty display name.
                        item = createItem("", Material.getMaterial(config.getString("SHOPS." + SHOP_ID + ".CONTENTS.PAGE_" + PAGE + ".SLOT_" + i + ".MATERIAL")), LORE);
                        inv.setItem(i, item);
                    } catch (Exception e) {
                        item = createItem("§c§l(!)§eMis-configured Item!", Material.BARRIER, Collections.singletonList("§eThis item is misconfigured and needs attention!"));
                        inv.setItem(i, item);
                    }
                }
                LORE.removeAll(LORE);
            }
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
