/*
 * Bukkit plugin entry point that registers the shop commands and menu listeners, loads config.yml
 * and a separate prices.yml price table, and hooks a Vault economy into the static econ field.
 * Command classes reach this instance through getPlugin(VShop2.class) to read getConfig and
 * getSellData, and SellCommand pays players through econ, so onEnable must finish before any
 * command runs. The price table is loaded lazily: getSellData calls reloadSellData on first use,
 * and saveSellData writes the in-memory table back to disk.
 */
package com.telmevex.vshop2;

import com.telmevex.vshop2.commands.MainCommand;
import com.telmevex.vshop2.commands.SellCommand;
import com.telmevex.vshop2.commands.SetWorthCommand;
import com.telmevex.vshop2.commands.ShopCommand;
import com.telmevex.vshop2.commands.WorthCommand;
import com.telmevex.vshop2.events.BulkMenuEvents;
import com.telmevex.vshop2.events.MainMenuEvents;
import com.telmevex.vshop2.events.ViewerMenuEvents;
import com.telmevex.vshop2.events.sellWandsEvents;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class VShop2 extends JavaPlugin {

    /**
     * Price table and its backing file; both stay null until reloadSellData first runs.
     */
    private FileConfiguration sellPrices = null;
    private File sellPricesFile = null;

    /**
     * Shared economy provider; it stays null when Vault or a registered Economy service is
     * missing.
     */
    public static Economy econ = null;

    @Override
    public void onEnable() {
        getCommand("vshop").setExecutor(new MainCommand());
        getCommand("shop").setExecutor(new ShopCommand());
        getCommand("worth").setExecutor(new WorthCommand());
        getCommand("sell").setExecutor(new SellCommand());
        getCommand("setworth").setExecutor(new SetWorthCommand());

        Bukkit.getPluginManager().registerEvents(new sellWandsEvents(),this);
        Bukkit.getPluginManager().registerEvents(new MainMenuEvents(),this);
        Bukkit.getPluginManager().registerEvents(new ViewerMenuEvents(), this);
        Bukkit.getPluginManager().registerEvents(new BulkMenuEvents(), this);

        saveDefaultConfig();
        getConfig().options().copyDefaults(true);

        // Both sell-data fields are still null here, so this save returns without writing; the
        // following getSellData performs the first load.
        saveSellData();
        getSellData();

        setupEconomy();
    }

    @Override
    public void onDisable() {

    }

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            getLogger().log(Level.SEVERE, "FAILED to hook into Vault");
            return false;
        }
        // The economy comes from whichever provider registered the Economy service with Bukkit's
        // services manager.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public void reloadSellData() {
        if (this.sellPricesFile == null) {
            this.sellPricesFile = new File(getPlugin(VShop2.class).getDataFolder(), "prices.yml");
        }
        // Rereads prices.yml from the data folder and replaces the in-memory table, so price
        // changes that were never saved are discarded.
        this.sellPrices = YamlConfiguration.loadConfiguration(sellPricesFile);

        Reader defConfigStream = new InputStreamReader(this.getPlugin(VShop2.class).getResource("prices.yml"));
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            // The bundled prices.yml becomes the defaults, so lookups fall back to the jar's
            // prices for keys missing from the file on disk.
            this.sellPrices.setDefaults(defConfig);
        }
    }

    public FileConfiguration getSellData() {
        if (this.sellPrices == null) {
            reloadSellData();
        }
        return this.sellPrices;
    }

    public void saveSellData() {
        // Saving is skipped until the table has been loaded once.
        if (this.sellPrices == null || this.sellPricesFile == null) {
            return;
        } try {
            this.getSellData().save(sellPricesFile);
        } catch (IOException ex) {
            this.getLogger().log(Level.SEVERE, "Could not save config to " + sellPricesFile, ex);
        }
    }


}
