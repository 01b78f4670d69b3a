/*
 * Implements /sell hand and /sell all for players, paying for held items through the economy
 * stored in VShop2.econ. The command handler rejects empty hands and items whose display name
 * contains Server Selector or Sell-Wand, then passes the held stack to sellHand or sellAll. Both
 * look up an integer price at ITEMS.<MATERIAL> in the price table, treat 0 as not sellable, remove
 * the matching items, deposit count times price and report the sale.
 */
package com.telmevex.vshop2.commands;

import com.telmevex.vshop2.VShop2;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SellCommand implements CommandExecutor {
    /**
     * Refreshed at the start of every command so reloads and /setworth changes are seen; sellAll
     * and sellHand read these fields and so rely on onCommand having run first.
     */
    FileConfiguration sellFile;
    FileConfiguration config;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        sellFile = ((VShop2) VShop2.getPlugin(VShop2.class)).getSellData();
        config = ((VShop2)VShop2.getPlugin(VShop2.class)).getConfig();

        // Senders other than players, and any argument besides hand or all, get no reply; the
        // command still returns true, so Bukkit shows no usage text.
        if (cmd.getName().equalsIgnoreCase("sell") && sender instanceof Player) {

            Player player = (Player) sender;

            if (args.length == 0) {
                player.sendMessage("§b§lShop §7§l> §7Usage: /sell <hand/inventory/all>");
                return true;
            }

            if (args.length == 1 && args[0].equalsIgnoreCase("hand")) {
                ItemStack currItem = player.getInventory().getItemInMainHand();
                if (currItem == null || currItem.getType() == Material.AIR || currItem.getItemMeta().getDisplayName().contains("Server Selector") || currItem.getItemMeta().getDisplayName().contains("Sell-Wand")) {
                    player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item cannot be sold / You must be holding something.");
                } else {
                    try {
                        sellHand(player, currItem);
                    } catch (Exception e) {
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item may not be sold." + e.toString());
                    }
                }
            }

            if (args.length == 1 && args[0].equalsIgnoreCase("all")) {
                ItemStack currItem = player.getInventory().getItemInMainHand();
                // Selling everything needs the vshop.sell.all permission; the held item only
                // decides which material is swept.
                if (player.hasPermission("vshop.sell.all")) {
                    if (currItem == null || currItem.getType() == Material.AIR || currItem.getItemMeta().getDisplayName().contains("Server Selector") || currItem.getItemMeta().getDisplayName().contains("Sell-Wand")) {
                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item cannot be sold / You must be holding something.");
                    } else {
                        try {
                            sellAll(player, currItem);
                        } catch (Exception e) {
                            player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item may not be sold." + e.toString());
                        }
                    }
                } else {
                    player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cYou lack the permission to sell all. Try /sell hand instead!");
                }

            }
        }

        return true;
    }

    public void sellAll(Player player, ItemStack ItemToSell) {
        // getInt returns 0 for a missing key, so a material with no price, or with a price of 0,
        // falls into the else branch.
        int SellPrice = sellFile.getInt("ITEMS." + ItemToSell.getType());
        String SellItem = ItemToSell.getType().toString();
        Material SellMaterial = ItemToSell.getType();

        if (SellPrice != 0) {

            int amountToSell = 0;

            // Main inventory storage slots 0-35.
            for (int i = 0; i < 36; i++) {
                if (player.getInventory().getItem(i) != null &&
                        player.getInventory().getItem(i).getType() != Material.AIR &&
                        player.getInventory().getItem(i).getType() == SellMaterial
                    ) {
                    amountToSell += player.getInventory().getItem(i).getAmount();
                        // Clear this slot.
                    player.getInventory().getItem(i).setAmount(0);
                }
            }

            // Example: stacks of 64 and 10 at price 5 give 74 times 5 = 370 deposited.
            int amountSold = (amountToSell * SellPrice);
            VShop2.econ.depositPlayer(player, amountSold);
            player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7You have sold §e" + amountToSell + "§7x " + SellItem + " for §a$" + amountSold);

        } else {
            player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item cannot be sold / You must be holding something.");
        }

    }

    public void sellHand(Player player, ItemStack ItemToSell) {
        int SellPrice = sellFile.getInt("ITEMS." + ItemToSell.getType());
        String SellItem = ItemToSell.getType().toString();
        Material SellMaterial = ItemToSell.getType();

        if (SellPrice != 0) {

            int amountToSell = 0;

                // The held stack is read again rather than taken from ItemToSell, so only the main
                // hand is sold, and only if it still matches the priced material.
                if (player.getInventory().getItemInMainHand() != null &&
                        player.getInventory().getItemInMainHand().getType() != Material.AIR &&
                        player.getInventory().getItemInMainHand().getType() == SellMaterial
                ) {
                    amountToSell += player.getInventory().getItemInMainHand().getAmount();
                    // Clear the held stack.
                    player.getInventory().getItemInMainHand().setAmount(0);
                }

            // Example: 32 items at price 3 pay 96.
            int amountSold = (amountToSell * SellPrice);
            VShop2.econ.depositPlayer(player, amountSold);
            player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7You have sold §e" + amountToSell + "§7x " + SellItem + " for §a$" + amountSold);

        } else {
            player.sendMessage(config.getString("SETTINGS.PREFIX") + "§cThis item cannot be sold / You must be holding something.");
        }

    }
}
