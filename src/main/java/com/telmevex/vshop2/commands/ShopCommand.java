/*
 * Opens a newly built main shop menu for a player who runs shop; the console gets nothing, and
 * true is returned either way, so Bukkit shows no usage text.
 */
package com.telmevex.vshop2.commands;

import com.telmevex.vshop2.menus.MainMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("shop") && sender instanceof Player) {
            MainMenu shopmain = new MainMenu();
            ((Player) sender).openInventory(shopmain.getInventory());
        }

        return true;
    }
}
