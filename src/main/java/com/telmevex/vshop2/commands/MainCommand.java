/*
 * Handles /vshop: with no arguments it prints a credit line, help lists usage, reload rereads both
 * config.yml and the price table, and give <player> sellwand [durability] puts a sell wand into an
 * online player's inventory. createSellWand builds that wand as a blaze rod whose display name
 * contains Sell-Wand, the text SellCommand checks to refuse selling it.
 */
package com.telmevex.vshop2.commands;

import com.telmevex.vshop2.VShop2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();

        if (cmd.getName().equalsIgnoreCase("vshop")) {

            if (args.length == 0) {
                sender.sendMessage("§b§lVShop §7written by Tamsin.");
                return true;
            }

            // Help does not return early; it falls through the later checks, none of which match a
            // single help argument, and ends at the final return.
            if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
                sender.sendMessage("§b§lVShop §e§lHelp" +
                        "\n§71) /vshop reload" +
                        "\n§7/2) vshop give <player> <sellwand> [durability]");
            }

            // The target name is args[1], args[2] must be sellwand, and args[3], when present, is
            // the durability.
            if (args.length >= 3 && args[0].equalsIgnoreCase("give") && args[2].equalsIgnoreCase("sellwand")) {
                if (args.length == 3) {
                    try {
                        // Bukkit.getPlayer returns null for a player who is not online; the
                        // resulting exception lands in the catch below, which sends a usage
                        // message.
                        Bukkit.getPlayer(args[1]).getInventory().addItem(createSellWand(0));
                        Bukkit.getPlayer(args[1]).sendMessage(config.getString("SETTINGS.PREFIX") + "");
                    } catch (Exception e) {
                        sender.sendMessage("§b§lVShop §7§l> §cSomething went wrong! "
                                + "/vshop give {player} sellwand {dura}" + e);
                    }
                }
                // A non-numeric durability makes parseInt throw NumberFormatException, which the
                // same kind of catch reports.
                if (args.length > 3) {
                    try {
                        Bukkit.getPlayer(args[1]).getInventory().addItem(createSellWand(Integer.parseInt(args[3])));
                    } catch (Exception e) {
                        sender.sendMessage("§b§lVShop §7§l> §cSomething went wrong! "
                                + "/vshop give {player} sellwand {dura}" + e);
                    }
                }
            }

            // Reloads config.yml and prices.yml; price changes held in memory but never saved are
            // replaced by what is on disk.
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                ((VShop2) VShop2.getPlugin(VShop2.class)).reloadConfig();
                ((VShop2) VShop2.getPlugin(VShop2.class)).reloadSellData();
                sender.sendMessage("§b§lVShop §7has reloaded successfully.");
                return true;
            }
        }
        return true;
    }

    /**
     * Durability 0 is written as UNLIMITED in the lore; any other value, including a negative one,
     * is written as the number. The lore ends with a random ID from 0 to 24999999, so two wands
     * built with the same durability usually differ.
     */
    public ItemStack createSellWand(int DURABILITY) {
        ItemStack sellWand = new ItemStack(Material.BLAZE_ROD);
        ItemMeta sellWandMeta = sellWand.getItemMeta();
        sellWandMeta.setDisplayName("§bSell-Wand");
        sellWandMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        sellWandMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        List<String> WandLore = new ArrayList<>();
        WandLore.add("§7Remaining Durability: ");
        if (DURABILITY == 0) {
            WandLore.add("§e§lUNLIMITED!");
        } else {
            WandLore.add(String.valueOf(DURABILITY));
        }
        Random randID = new Random();
        WandLore.add("§7Sellwand ID: " + randID.nextInt(25000000));
        sellWandMeta.setLore(WandLore);
        sellWand.setItemMeta(sellWandMeta);
        WandLore.removeAll(WandLore);
        return sellWand;
    }
}
