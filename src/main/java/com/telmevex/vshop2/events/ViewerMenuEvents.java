/*
 * Routes clicks inside shop viewer inventories. The shop id and the current page are read from the
 * lore of item 0. Any other clicked item that is not exempt or a spawner opens a bulk-buy menu for
 * its material, slot and page. A spawner is bought one at a time, at its configured price, through
 * a console command. Exempt items act as controls, and the phrase in their first lore line picks
 * the action: return to the main menu, next page or previous page. The three branches have
 * mutually exclusive conditions, so at most one runs for a click.
 */
package com.telmevex.vshop2.events;

import com.telmevex.vshop2.VShop2;
import com.telmevex.vshop2.menus.BulkBuyMenu;
import com.telmevex.vshop2.menus.MainMenu;
import com.telmevex.vshop2.menus.ViewerMenu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ViewerMenuEvents implements Listener {

    @EventHandler
    public void ViewerMenuClick(InventoryClickEvent e) {
        FileConfiguration config = VShop2.getPlugin(VShop2.class).getConfig();
        if (e.getClickedInventory()==null) return;
        // e.getInventory() is the top inventory, so a double-click collect started from the
        // player's own inventory cannot take items from the viewer.
        if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR && e.getInventory().getHolder() instanceof ViewerMenu) e.setCancelled(true);


        if (e.getClickedInventory().getHolder() instanceof ViewerMenu) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            int slotNum = e.getSlot();
            int CURR_PAGE = Integer.parseInt(e.getInventory().getItem(0).getItemMeta().getLore().get(2));
            ItemStack currItem = e.getCurrentItem();
            String CURRENT_SHOP = e.getInventory().getItem(0).getItemMeta().getLore().get(0);
            String page = "PAGE_" + CURR_PAGE;

            // Clicking an item of one of these types never opens a bulk buy; it is checked only
            // for navigation phrases. The configured background material is added as well, so
            // background fillers fall into the control branch too.
            List<Material> ExemptItems = new ArrayList<>();
            ExemptItems.add(Material.END_CRYSTAL);
            ExemptItems.add(Material.PRISMARINE_SHARD);
            ExemptItems.add(Material.getMaterial(config.getString("SETTINGS.SHOP_BACKGROUND_MATERIAL")));
            ExemptItems.add(Material.BARRIER);
            ExemptItems.add(Material.NETHER_STAR);

            //If there is a clicked item, and it is not in the exempt items list, and it isn't a spawner.
            if(currItem != null && !ExemptItems.contains(currItem.getType()) && currItem.getType() != Material.SPAWNER) {
                BulkBuyMenu bulkmenu = new BulkBuyMenu();
                bulkmenu.init(CURRENT_SHOP,currItem.getType().toString(),slotNum,CURR_PAGE);
                player.openInventory(bulkmenu.getInventory());
            }
            //If there is a clicked item, and it is a spawner
            if(currItem != null && !ExemptItems.contains(currItem.getType()) && currItem.getType() == Material.SPAWNER) {
                // The price is stored at SHOPS.<shop>.CONTENTS.PAGE_<n>.SLOT_<slot>.PRICE, so slot
                // 13 on page 2 reads ...PAGE_2.SLOT_13.PRICE. getInt gives 0 for a missing entry,
                // which any balance of at least 0 passes.
                if(VShop2.econ.getBalance(player)>= config.getInt("SHOPS."+CURRENT_SHOP+".CONTENTS." + page + ".SLOT_" + e.getSlot() + ".PRICE")){
                    int PRICE = config.getInt("SHOPS."+CURRENT_SHOP+".CONTENTS." + page + ".SLOT_" + e.getSlot() + ".PRICE");
                    // TYPE and the player's name are placed into the console command below, which
                    // gives one spawner.
                    String TYPE = config.getString("SHOPS."+CURRENT_SHOP+".CONTENTS." + page + ".SLOT_" + e.getSlot() + ".TYPE");
                    //Withdraw price of item from player
                    VShop2.econ.withdrawPlayer(player,PRICE);
                    //Run console command to give player spawner
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"RS GIVE SPAWNER "+player.getName()+"  "+TYPE+" 1");
                    player.sendMessage(config.getString("SETTINGS.PREFIX")+"§7You bought 1x "+config.getString("SHOPS."+CURRENT_SHOP+".CONTENTS." + page + ".SLOT_" + e.getSlot() + ".TITLE"));
                } else {
                    player.sendMessage(config.getString("SETTINGS.PREFIX")+" §cYou cannot afford this!");
                }
            }
            //If there is a clicked item in the exempt list of parts shared between multiple shop inventories.
            if(currItem != null && ExemptItems.contains(currItem.getType())){
                // The lore checks below are separate ifs. A control whose first lore line has none
                // of the three phrases does nothing when clicked.
                ViewerMenu shopViewer = new ViewerMenu();

                //If the lore of the item contains the return string.
                if(currItem.getItemMeta().getLore().get(0).contains("Return to the main menu.")){
                    player.closeInventory();
                    MainMenu shopmain = new MainMenu();
                    player.openInventory(shopmain.getInventory());
                }
                //If the lore of the item contains next page string.
                if(currItem.getItemMeta().getLore().get(0).contains("next page")){
                    // A following page counts as existing only if its SLOT_1 has a MATERIAL set;
                    // on page 2 this looks up PAGE_3.SLOT_1.MATERIAL.
                    if(config.getString("SHOPS."+CURRENT_SHOP+".CONTENTS.PAGE_"+(CURR_PAGE+1)+".SLOT_1.MATERIAL") != null) {
                        player.closeInventory();
                        shopViewer.init(CURRENT_SHOP, CURR_PAGE + 1);
                        player.openInventory(shopViewer.getInventory());
                    }else {
                        player.sendMessage(config.getString("SETTINGS.PREFIX")+"§cThere are no more pages to view!");
                    }
                }
                //If the lore of the item contains previous page string.
                if(currItem.getItemMeta().getLore().get(0).contains("previous page")){
                    player.closeInventory();
                    shopViewer.init(CURRENT_SHOP,CURR_PAGE-1);
                    player.openInventory(shopViewer.getInventory());
                }
            }


        }
    }
}
