/*
 * Starts a StandInServer over a fresh temporary plugins folder before each test, then drives it
 * with text lines through play, which captures all the server prints while they run. Each test
 * checks that capture for substrings: chat lines, printed menus and inventories, balances, drops
 * and console commands. Tests that rewrite config.yml or prices.yml then send /vshop reload or
 * call start again before checking the effect.
 */
package com.telmevex.vshop2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

/** Loads VShop2 through the stand-in server, as the start does, and plays a player's input. */
class VShop2Test {
    /**
     * JUnit makes a new empty folder for each test, so data files written by one test never reach
     * another.
     */
    @TempDir
    File plugins;

    StandInServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // The true starts Vault as well, since enableWithoutVaultLogsSevere passes false; calling
        // start again mid-test builds a second server over the same folder, which picks up files
        // written since.
        server = new StandInServer(plugins, true);
    }

    /** Plays the lines and returns what the server printed. */
    private String play(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The stubs print chat, menus and drops with System.out.println, so swapping the stream
        // captures them; UTF-8 keeps each § code intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                server.handle(line);
            }
        } finally {
            // Restored in finally so a failing line does not leave later output going into this
            // buffer.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void assertShows(String out, String... expected) {
        for (String text : expected) {
            // Each text only has to appear somewhere, in any order; the message, built only on
            // failure, prints the whole capture.
            assertTrue(out.contains(text), () -> "expected \"" + text + "\" in:\n" + out);
        }
    }

    private void writeDataFile(String name, String yaml) throws IOException {
        // Files.writeString makes no folders, so this relies on the plugin having made VShop2 when
        // it enabled.
        Files.writeString(new File(plugins, "VShop2/" + name).toPath(), yaml);
    }

    @Test
    void enableWritesConfigBindsCommandsAndHooksVault() throws Exception {
        assertTrue(new File(plugins, "VShop2/config.yml").exists());
        assertEquals(Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider(), VShop2.econ);
        // An unbound command would print the server's Unknown command text, so its absence shows
        // all five are registered.
        assertFalse(play("/vshop", "/shop", "/worth", "/sell", "/setworth").contains("Unknown command"));

        writeDataFile("prices.yml", "ITEMS:\n  STONE: 9\n");
        // The rebuilt server reads the new prices.yml; COBBLESTONE still shows $2 though the file
        // names only STONE.
        start();
        assertShows(play("give STONE", "/worth", "/sell hand", "give COBBLESTONE", "/worth"),
                "STONE§7 is worth §a$9", "COBBLESTONE§7 is worth §a$2");
    }

    @Test
    void enableWithoutVaultLogsSevere() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached before the server is built so the log from enabling is caught, and removed in
        // finally because loggers are shared across the JVM.
        Logger.getLogger("VShop2").addHandler(handler);
        try {
            new StandInServer(plugins, false);
        } finally {
            Logger.getLogger("VShop2").removeHandler(handler);
        }
        assertTrue(records.stream().anyMatch(r -> r.getLevel() == Level.SEVERE && r.getMessage().equals("FAILED to hook into Vault")));
    }

    @Test
    void vshopShowsAboutAndHelp() {
        assertShows(play("/vshop", "/vshop help"), "§b§lVShop §7written by Tamsin.", "§71) /vshop reload");
    }

    @Test
    void reloadReadsConfigAndPricesAgain() throws IOException {
        // STONE is $3 under the default prefix; after both files change, reload must show the new
        // prefix and $9 together.
        assertShows(play("give STONE", "/worth"), "§b§lShop §7§l> §eSTONE§7 is worth §a$3");
        writeDataFile("config.yml", "SETTINGS:\n  PREFIX: '[new] '\n");
        writeDataFile("prices.yml", "ITEMS:\n  STONE: 9\n");
        assertShows(play("/vshop reload", "/worth"), "has reloaded successfully.", "[new] §eSTONE§7 is worth §a$9");
    }

    @Test
    void giveSellWandWithAndWithoutDurability() {
        // A wand given with 5 shows durability 5, one given without a number shows UNLIMITED, and
        // an unknown player gets the error text.
        assertShows(play("/vshop give Alex sellwand 5", "/vshop give Alex sellwand", "inv", "/vshop give Nobody sellwand"),
                "0: BLAZE_ROD x1 \"§bSell-Wand\" [§7Remaining Durability: , 5, §7Sellwand ID: ",
                "1: BLAZE_ROD x1 \"§bSell-Wand\" [§7Remaining Durability: , §e§lUNLIMITED!, §7Sellwand ID: ",
                "§cSomething went wrong!");
    }

    @Test
    void shopOpensMainMenu() {
        assertShows(play("/shop"), "[menu] §6§lShop - §r§lMain Menu", "  0: GRAY_STAINED_GLASS_PANE x1 \" \"",
                "11: GRASS_BLOCK x1 \"§a§lBlocks\"", "15: SPAWNER x1 \"§d§lSpawners\"", "35: GRAY_STAINED_GLASS_PANE");
    }

    @Test
    void shopIconOpensFirstPage() {
        assertShows(play("/shop", "click 11"), "0: NETHER_STAR x1 \"§eCurrent Shop:\" [BLOCKS, §eCurrent Page:, 1]",
                "1: COBBLESTONE x1 \"§fCobblestone\" [§7Buy now for §a$5§7/ea");
    }

    @Test
    void pageButtons() {
        // Slot 53 turns forward and slot 45 back; back from page 1 returns to the main menu, and
        // BLOCKS has two pages, so a second forward click is refused.
        play("/shop", "click 15");
        assertShows(play("click 53"), "[SPAWNERS, §eCurrent Page:, 2]", "1: SPAWNER x1 \"\" [§7Buy now for §a$120000§7/ea");
        assertShows(play("click 45"), "[SPAWNERS, §eCurrent Page:, 1]");
        assertShows(play("click 45"), "Main Menu");
        assertShows(play("click 11", "click 53", "click 53"), "[BLOCKS, §eCurrent Page:, 2]", "§cThere are no more pages to view!");
    }

    @Test
    void shopItemOpensBulkBuyMenu() {
        // Cobblestone costs $5, so one stack of 64 shows $320 and eight stacks 8 × 320 = $2,560.
        assertShows(play("/shop", "click 11", "click 1"), "0: COBBLESTONE x1 \"§eCurrently buying: §6COBBLESTONE\" [§a$320]",
                "8: LIME_STAINED_GLASS_PANE x1 \"§a8x Stack\" [§7Buy 8x Stack(s) of COBBLESTONE, §7Cost: §a$2,560]");
        // A double-click in the player's own inventory gathers nothing out of the main, shop or bulk menu.
        assertShows(play("give GRASS_BLOCK", "give COBBLESTONE", "/shop", "collect 0", "click 11", "collect 1", "click 1", "collect 1", "inv", "balance"),
                "Inventory\n  0: GRASS_BLOCK x1\n  1: COBBLESTONE x1\nBalance");
    }

    @Test
    void bulkBuyTakesStacksWhenAffordable() {
        // Slot 3 buys three stacks: 192 items for 960, leaving 1000 − 960 = 40, too little for the
        // single stack at slot 1.
        assertShows(play("eco 1000", "/shop", "click 11", "click 1", "click 3", "balance", "inv"),
                "You bought §e192§7x §eCOBBLESTONE", "Balance: 40.0", "2: COBBLESTONE x64");
        assertShows(play("click 1", "balance"), "§cYou cannot afford this!", "Balance: 40.0");
        // Stacks that do not fit in the inventory are dropped at the player's feet.
        List<String> full = new ArrayList<>(Collections.nCopies(31, "give DIRT"));
        // All eight stacks are charged whether they fit or not: 40 + 3000 − 2560 = 480, which also
        // shows eco adds to the balance.
        full.addAll(List.of("eco 3000", "click 8", "balance"));
        assertShows(play(full.toArray(new String[0])), "[world] COBBLESTONE x64 dropped at Alex's feet", "Balance: 480.0");
    }

    @Test
    void spawnerIsChargedAndGivenByConsole() {
        // No plugin declares RS, so the server echoes the line as unknown, and that echo, double
        // space included, shows the exact command sent; the pig spawner costs 60000 − 10000 =
        // 50000.
        assertShows(play("eco 60000", "/shop", "click 15", "click 1", "balance"),
                "[console] Unknown command: RS GIVE SPAWNER Alex  PIG 1", "You bought 1x §dPig Spawner", "Balance: 10000.0");
        assertShows(play("click 1", "balance"), "§cYou cannot afford this!", "Balance: 10000.0");
    }

    @Test
    void spawnerOnSecondPageUsesItsOwnEntry() {
        // The zombie spawner costs 120000, the whole balance, so a price equal to the balance is
        // still bought.
        assertShows(play("eco 120000", "/shop", "click 15", "click 53", "click 1", "balance"),
                "RS GIVE SPAWNER Alex  ZOMBIE 1", "Balance: 0.0");
    }

    @Test
    void unknownMaterialShowsBarrier() throws IOException {
        // NOT_A_BLOCK is no Material, so getMaterial gives null and slot 9 shows a barrier.
        writeDataFile("config.yml", "SHOPS:\n  BLOCKS:\n    CONTENTS:\n      PAGE_1:\n        SLOT_9:\n          MATERIAL: NOT_A_BLOCK\n");
        assertShows(play("/vshop reload", "/shop", "click 11"), "9: BARRIER x1 \"§c§l(!)§eMis-configured Item!\"");
    }

    @Test
    void worthTellsHeldItemPrice() {
        // The price is per item: three cobblestone still report $2.
        assertShows(play("give COBBLESTONE 3", "/worth"), "§eCOBBLESTONE§7 is worth §a$2");
    }

    @Test
    void setWorthSavesPriceAndMatchesConsole() throws IOException {
        String out = play("give STONE", "/setworth 9", "/worth");
        assertShows(out, "§7You set the sell-price of §eSTONE §a$9.", "STONE§7 is worth §a$9");
        // Without ESSENTIALS_PRICE_MATCH no esetworth command may reach the console.
        assertFalse(out.contains("esetworth"));
        assertEquals("ITEMS:\n  STONE: 9\n", Files.readString(new File(plugins, "VShop2/prices.yml").toPath()));

        writeDataFile("config.yml", "SETTINGS:\n  ESSENTIALS_PRICE_MATCH: true\n");
        assertShows(play("/vshop reload", "/setworth 4"), "[console] Unknown command: esetworth STONE 4");
    }

    @Test
    void sellHandSellsAndPays() {
        // Only the stack in slot 0 is sold, 10 × $2 = $20, while the STONE in slot 1 stays.
        assertShows(play("give COBBLESTONE 10", "give STONE 5", "/sell hand", "balance", "inv"),
                "You have sold §e10§7x COBBLESTONE for §a$20", "Balance: 20.0", "Inventory\n  1: STONE x5\n");
    }

    @Test
    void sellUsesPricesSetAfterReload() {
        // 10 × $7 = $70, so the price set after the reload is the one used.
        assertShows(play("give COBBLESTONE 10", "/setworth 5", "/vshop reload", "/setworth 7", "/sell hand", "balance"), "Balance: 70.0");
    }

    @Test
    void sellRefusesEmptyHandUnpricedItemsAndWands() throws ReflectiveOperationException {
        String refusal = "§cThis item cannot be sold / You must be holding something.";
        assertShows(play("/sell hand"), refusal);
        assertShows(play("give DIRT 4", "/sell all", "inv"), refusal, "0: DIRT x4");
        // A fresh server starts with an empty inventory, so the wand lands in slot 0, the slot
        // that sell hand reads.
        start();
        assertShows(play("/vshop give Alex sellwand", "/sell hand", "inv"), refusal, "0: BLAZE_ROD");
    }

    @Test
    void sellAllSellsEveryStackOfTheType() {
        assertShows(play("give COBBLESTONE 10", "give STONE 5", "give COBBLESTONE 20", "/sell all", "balance", "inv"),
                "You have sold §e30§7x COBBLESTONE for §a$60", "Balance: 60.0", "Inventory\n  1: STONE x5\n");
        // After deop the player has no permissions, so sell all is refused and the balance stays
        // 60.
        assertShows(play("deop", "give COBBLESTONE", "/sell all", "balance"),
                "§cYou lack the permission to sell all.", "Balance: 60.0");
    }

    @Test
    void sellWandSellsAndTurnsToDust() {
        // A one-use wand sells the 10 cobblestone for $20, leaves the unpriced DIRT and shows 0
        // uses left.
        assertShows(play("/vshop give Alex sellwand 1", "chest COBBLESTONE 10 DIRT 2", "inv"),
                "received §a$20!", "Left in the chest\n  1: DIRT x2\n", "[§7Remaining Durability: , 0,");
        // At 0 the wand still sells 4 STONE at $3 before it crumbles, leaving an empty inventory
        // and 20 + 12 = 32.
        assertShows(play("barrel STONE 4", "inv", "balance"),
                "§cYour sellwand disintegrates into dust!", "Inventory\nBalance: 32.0");
    }

    @Test
    void unlimitedSellWandNeverWearsDown() {
        // An unlimited wand keeps working, 10 × $2 + 4 × $3 = 32, and a trapped chest holding only
        // DIRT pays nothing.
        assertShows(play("/vshop give Alex sellwand", "chest COBBLESTONE 10", "barrel STONE 4", "trapped_chest DIRT 1", "inv", "balance"),
                "sold the contents of this chest and received §a$20!", "sold the contents of this barrel and received §a$12!",
                "§7This chest contains nothing of value.", "§e§lUNLIMITED!", "Balance: 32.0");
    }
}
