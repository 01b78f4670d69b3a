/*
 * Turns a sell-wand click on a chest, trapped chest or barrel into a sale. Each slot whose
 * material has a non-zero price under ITEMS in the plugin's sell data is worth that price times
 * its stack size, and the total is deposited through the shared economy. isSellWand decides which
 * held items count as wands, and sellChestContents and sellBarrelContents compute the totals. Each
 * paying use lowers a count stored in the wand's second lore line, unless that line says
 * UNLIMITED.
 */
package com.telmevex.vshop2.events;

import com.telmevex.vshop2.VShop2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class sellWandsEvents implements Listener {
    /**
     * Fetched once, when the listener is created, and reused by every event it handles.
     */
    FileConfiguration config = VShop2.getPlugin(VShop2.class).getConfig();

    /**
     * ignoreCancelled makes this handler skip interactions that an earlier listener already
     * cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void useSellWand(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (isSellWand(player.getInventory().getItemInMainHand())) {
            Block clickedBlock = e.getClickedBlock();
            ItemStack WAND = player.getInventory().getItemInMainHand();


            if (clickedBlock != null && (clickedBlock.getType() == Material.CHEST || clickedBlock.getType() == Material.TRAPPED_CHEST || clickedBlock.getType() == Material.BARREL)) {
                // Cancelling the interaction keeps the click from also going on to open the
                // container.
                e.setCancelled(true);

                // Chests and trapped chests both have a Chest block state, so the two types share
                // this path.
                if (clickedBlock.getType() == Material.CHEST || clickedBlock.getType() == Material.TRAPPED_CHEST) {
                    Chest clickedChest = (Chest) clickedBlock.getState();
                    int sellWorth = sellChestContents(clickedChest);
                    if (sellWorth > 0) {
                        VShop2.econ.depositPlayer(player, sellWorth);
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7You sold the contents of this chest and received §a$" + sellWorth + "!");

                        //Subtract a point of durability from run of sellwand
                        ItemMeta WandMeta = WAND.getItemMeta();
                        List<String> WandLore = new ArrayList<>(WandMeta.getLore());
                        // An UNLIMITED wand leaves the handler here after the payout and never
                        // wears.
                        if (WandLore.get(1).contains("UNLIMITED")) return;
                        int WandDurability = Integer.parseInt(WandLore.get(1));
                        // The count is the number of uses left before the last one. A wand showing
                        // 1 sells once and drops to 0, then sells once more at 0 and
                        // disintegrates, so a count of N gives N + 1 paid uses.
                        if (WandDurability > 0) {
                            WandDurability--;
                            WandLore.set(1, String.valueOf(WandDurability));
                            WandMeta.setLore(WandLore);
                            WAND.setItemMeta(WandMeta);
                        } else {
                            // Setting the held stack to 0 removes the wand, and the sale made with
                            // it has already been paid.
                            WAND.setAmount(0);
                            player.sendMessage("§cYour sellwand disintegrates into dust!");
                        }

                    } else {
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7This chest contains nothing of value.");
                    }
                }
                // Barrels follow the same pricing, payout and wand-wear steps as chests.
                if (clickedBlock.getType() == Material.BARREL) {
                    Barrel clickedBarrel = (Barrel) clickedBlock.getState();
                    int sellWorth = sellBarrelContents(clickedBarrel);
                    if (sellWorth > 0) {
                        VShop2.econ.depositPlayer(player, sellWorth);
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7You sold the contents of this barrel and received §a$" + sellWorth + "!");

                        ItemMeta WandMeta = WAND.getItemMeta();
                        List<String> WandLore = new ArrayList<>(WandMeta.getLore());
                        if (WandLore.get(1).contains("UNLIMITED")) return;
                        int WandDurability = Integer.parseInt(WandLore.get(1));
                        if (WandDurability > 0) {
                            WandDurability--;
                            WandLore.set(1, String.valueOf(WandDurability));
                            WandMeta.setLore(WandLore);
                            WAND.setItemMeta(WandMeta);
                        } else {
                            WAND.setAmount(0);
                            player.sendMessage("§cYour sellwand disintegrates into dust!");
                        }

                    } else {
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7This barrel contains nothing of value.");
                    }
                }
            }
        }

    }

    private boolean isSellWand(ItemStack item) {
        // A wand is a blaze rod whose display name contains "Sell-Wand" and whose second lore line
        // is UNLIMITED or an integer. This means the parseInt in useSellWand cannot fail on any
        // item that passes here.
        if (item == null || item.getType() != Material.BLAZE_ROD || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.getDisplayName().contains("Sell-Wand")) return false;
        List<String> lore = meta.getLore();
        if (lore == null || lore.size() < 2) return false;
        if (lore.get(1).contains("UNLIMITED")) return true;
        try {
            Integer.parseInt(lore.get(1));
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Walks every slot, skipping empty ones and items whose display name contains "Server
     * Selector". A material with no ITEMS entry reads as 0 and is left alone. One priced at 5 in a
     * stack of 32 adds 160, and its stack amount is set to 0.
     */
    public int sellChestContents(Chest chest) {
        int sellWorth = 0;
        for (int i = 0; i < chest.getInventory().getSize(); i++) {
            ItemStack curritem = chest.getInventory().getItem(i);

            if (curritem != null && curritem.getType() != Material.AIR && !curritem.getItemMeta().getDisplayName().contains("Server Selector")) {

                if (VShop2.getPlugin(VShop2.class).getSellData().getInt("ITEMS." + curritem.getType()) != 0) {
                    int itemSellPrice = VShop2.getPlugin(VShop2.class).getSellData().getInt("ITEMS." + curritem.getType());
                    int ItemQuantity = curritem.getAmount();
                    curritem.setAmount(0);
                    int stackSellprice = itemSellPrice * ItemQuantity;
                    sellWorth = sellWorth + stackSellprice;

                }
            }
        }
        // The sum is in whole units, and a total of 0 means the caller pays nothing and does not
        // wear the wand.
        return sellWorth;
    }

    /**
     * Prices the barrel's inventory slot by slot, with the same rules as sellChestContents.
     */
    public int sellBarrelContents(Barrel barrel) {
        int sellWorth = 0;
        for (int i = 0; i < barrel.getInventory().getSize(); i++) {
            ItemStack curritem = barrel.getInventory().getItem(i);

            if (curritem != null && curritem.getType() != Material.AIR && !curritem.getItemMeta().getDisplayName().contains("Server Selector")) {

                if (VShop2.getPlugin(VShop2.class).getSellData().getInt("ITEMS." + curritem.getType()) != 0) {
                    int itemSellPrice = VShop2.getPlugin(VShop2.class).getSellData().getInt("ITEMS." + curritem.getType());
                    int ItemQuantity = curritem.getAmount();
                    curritem.setAmount(0);
                    int stackSellprice = itemSellPrice * ItemQuantity;
                    sellWorth = sellWorth + stackSellprice;

                }
            }
        }
        return sellWorth;
    }
}
