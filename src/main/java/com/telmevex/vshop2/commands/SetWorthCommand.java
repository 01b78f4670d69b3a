/*
 * Handles /setworth <worth>: a player sets the integer sell price of the held material under
 * ITEMS.<MATERIAL> in the price table, which is saved to prices.yml at once and can be mirrored to
 * another price list through a console command.
 */
package com.telmevex.vshop2.commands;

import com.telmevex.vshop2.VShop2;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetWorthCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();

        if (cmd.getName().equalsIgnoreCase("setworth") && sender instanceof Player) {

            Player player = (Player) sender;

            if (args.length == 0) {
                player.sendMessage("§b§lShop §7§l> §7Usage: /setworth <worth>");
                return true;
            }

            // Only exactly one argument is handled; with two or more arguments nothing happens.
            if (args.length == 1) {
                if (player.getInventory().getItemInMainHand() == null || player.getInventory().getItemInMainHand().getType() == Material.AIR) {
                    player.sendMessage("§b§lShop §7§l> §cThis item cannot be priced / You must be holding something.");
                } else {
                    try {
                        // A non-integer argument such as 2.5 throws here, before anything is
                        // stored, and reaches the catch. A worth of 0 is stored too, and
                        // SellCommand then refuses that material.
                        int worth = Integer.parseInt(args[0]);
                        ((VShop2) VShop2.getPlugin(VShop2.class)).getSellData().set("ITEMS." + player.getInventory().getItemInMainHand().getType(), worth);
                        ((VShop2) VShop2.getPlugin(VShop2.class)).saveSellData();

                        player.sendMessage(config.getString("SETTINGS.PREFIX") + "§7You set the sell-price of §e" + player.getInventory().getItemInMainHand().getType().toString() + " §a$" + worth + ".");

                        // When SETTINGS.ESSENTIALS_PRICE_MATCH is true, the console runs esetworth
                        // <MATERIAL> <worth> so the other price list carries the same value.
                        if (((VShop2) VShop2.getPlugin(VShop2.class)).getConfig().getBoolean("SETTINGS.ESSENTIALS_PRICE_MATCH")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "esetworth " + player.getInventory().getItemInMainHand().getType().toString() + " " + worth);
                        }


                    } catch (Exception e) {
                        player.sendMessage("§b§lShop §7§l> §cAn error occurred while updating the value of this item.");
                    }
                }
            }

        }

        return true;
    }
}
