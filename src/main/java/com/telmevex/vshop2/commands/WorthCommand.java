/*
 * Handles /worth by telling the player the stored price of the held material, read with getInt
 * from ITEMS.<MATERIAL>, so an unpriced material shows $0.
 */
package com.telmevex.vshop2.commands;

import com.telmevex.vshop2.VShop2;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WorthCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        FileConfiguration sellFile = ((VShop2) VShop2.getPlugin(VShop2.class)).getSellData();
        FileConfiguration config = ((VShop2) VShop2.getPlugin(VShop2.class)).getConfig();

        if (cmd.getName().equalsIgnoreCase("worth") && sender instanceof Player) {
            ItemStack currItem = ((Player) sender).getInventory().getItemInMainHand();
            // Underscores become spaces only for display, so DIAMOND_SWORD is shown as DIAMOND
            // SWORD; the lookup still uses the raw material name.
            sender.sendMessage(config.getString("SETTINGS.PREFIX") + "§e" + (currItem.getType().toString().replaceAll("_", " ")) + "§7 is worth §a$" + sellFile.getInt("ITEMS." + currItem.getType().toString()));
        }

        return true;
    }
}
