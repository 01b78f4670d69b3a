/*
 * Handles clicks in the bulk-buy menu. The clicked slot number is the number of 64-item stacks to
 * buy of the material shown in slot 0, at a per-stack price read from that item's first lore line.
 * BuyItem charges the player through the shared economy and hands out the stacks.
 */
package com.telmevex.vshop2.events;

import com.telmevex.vshop2.VShop2;
import com.telmevex.vshop2.menus.BulkBuyMenu;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BulkMenuEvents implements Listener {
    @EventHandler
    public void BulkMenuClick(InventoryClickEvent e) {
        if (e.getClickedInventory()==null){return;}
        // e.getInventory() is the top inventory, so a double-click collect made from the player's
        // own inventory is blocked while this menu is open.
        if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR && e.getInventory().getHolder() instanceof BulkBuyMenu) e.setCancelled(true);

        if (e.getClickedInventory().getHolder() instanceof BulkBuyMenu) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            // All digits in the first lore line are joined, so a line reading "Price: $1,250"
            // gives 1250.
            int STACK_PRICE = Integer.parseInt((e.getInventory().getItem(0).getItemMeta().getLore().get(0).replaceAll("[^0-9]", "")));

            // Slot 0 is the item that the material and price come from, so clicking it buys
            // nothing.
            if (e.getSlot()==0)return;
            this.BuyItem(e.getSlot(), e.getInventory().getItem(0).getType(), 0, STACK_PRICE, player);
        }
    }



    public void BuyItem(int SLOT,Material MATERIAL,int AMOUNT,int STACK_PRICE,Player player){
        FileConfiguration config = VShop2.getPlugin(VShop2.class).getConfig();
        // SLOT doubles as the stack count: slot 3 with a stack price of 100 needs and withdraws
        // 300 and gives 192 items.
        if (VShop2.econ.getBalance(player)  >= (STACK_PRICE * SLOT)) {
            ItemStack ITEM = new ItemStack(MATERIAL);
            ITEM.setAmount(64);
            VShop2.econ.withdrawPlayer(player, STACK_PRICE * SLOT);
            for (int i = 0; i < SLOT; i++) {
                // Each call adds one 64-item stack, and whatever addItem could not fit is dropped
                // at the player's location.
                player.getInventory().addItem(ITEM).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

            }

            player.sendMessage(config.getString("SETTINGS.PREFIX") + " §7You bought §e" + (SLOT * 64) + "§7x §e" + MATERIAL.toString());
        } else {
            player.sendMessage(config.getString("SETTINGS.PREFIX") + " §cYou cannot afford this!");
        }
    }
}
