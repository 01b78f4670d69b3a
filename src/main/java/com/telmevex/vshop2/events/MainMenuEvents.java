package com.telmevex.vshop2.events;

import com.telmevex.vshop2.VShop2;
import com.telmevex.vshop2.menus.MainMenu;
import com.telmevex.vshop2.menus.ViewerMenu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MainMenuEvents implements Listener {

    @EventHandler
    public void MainMenuClick(InventoryClickEvent e) {
        FileConfiguration config = VShop2.getPlugin(VShop2.class).getConfig();
        if (e.getClickedInventory() == null) return;
        // A double-click collect would otherwise pull menu icons into the cursor, even when the
        // click lands in the player's own inventory.
        if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR && e.getInventory().getHolder() instanceof MainMenu) e.setCancelled(true);

        if (e.getClickedInventory().getHolder() instanceof MainMenu) {
            //Sets the click event cancelled
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            //Grabs the slot int that was clicked.
            int slotNum = e.getSlot();
            //Reads from the config.yml SETTINGS.ENABLED_SHOPS section and creates a list of its items
            List<String> ENABLED_SHOPS = new ArrayList<>(config.getStringList("SETTINGS.ENABLED_SHOPS"));

            //Cycles through the ENABLED_SHOPS created list and compares the clicked slot with each shop's configured slot.
            // Once it is found, it opens that shop to the player!
            for(int i =0; i < ENABLED_SHOPS.size(); i++){
                // Every enabled shop whose SLOT matches is opened, so the last match in the list
                // is the one left open. A shop with no SLOT set reads as 0.
                if(slotNum == config.getInt("SHOPS."+ENABLED_SHOPS.get(i)+".SLOT")){
                    ViewerMenu shopviewer = new ViewerMenu();
                    // Shops always open on page 1, looked up by their configured ID.
                    shopviewer.init(config.getString("SHOPS."+ENABLED_SHOPS.get(i)+".ID"),1);
                    player.openInventory(shopviewer.getInventory());
                }
            }


        }
    }
}
