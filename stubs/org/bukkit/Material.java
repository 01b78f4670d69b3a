// Stand-in for Bukkit's Material: the names that the plug-in, config.yml and prices.yml use.
package org.bukkit;

public enum Material {
    AIR, BARREL, BARRIER, BLAZE_ROD, CHEST, COBBLESTONE, DIRT, END_CRYSTAL, GLASS, GRASS_BLOCK,
    GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, NETHER_STAR, OAK_LOG, PRISMARINE_SHARD, SAND,
    SPAWNER, STONE, TRAPPED_CHEST;

    /** The material of that name, or null for an unknown name. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
