/*
 * Holds two lookup tables that each turn an enum constant into a small positive code. Each array
 * is indexed by the constant's ordinal() and holds a 1-based code, or 0 for any constant that is
 * not listed. The static initializer fills both arrays once, when the class is first initialized,
 * so a reader only has to index with value.ordinal() and branch on the code. Each store sits in
 * its own try block. If a constant is absent from the enum loaded at run time, the resulting
 * NoSuchFieldError leaves only that slot at 0 and the rest of the initialization carries on.
 */
package ia.util;

import dev.lone.LoneLibs.armorequip.ArmorType;

import org.bukkit.Material;

/**
 * JUST IGNORE THAT THESE EXIST, THEY'VE GOT NOTHING TO DO WITH YOU FRIEND
 */

class ArmorMaterialSwitchMap {
    /**
     * Declared final but assigned later in the static block, after the ArmorType table is filled.
     * It is sized to Material.values().length so that every ordinal of the loaded enum is a valid
     * index.
     */
    static final int[] $SwitchMap$org$bukkit$Material;
    /**
     * One slot per ArmorType constant. HELMET, CHESTPLATE, LEGGINGS and BOOTS get codes 1 to 4,
     * and any other constant keeps the default 0.
     */
    static final int[] $SwitchMap$dev$lone$LoneLibs$armorequip$ArmorType = new int[ArmorType.values().length];

    static {
        // The try wraps only the constant access and the store, so a missing constant skips just
        // this one entry.
        try {
            // For example, if HELMET's ordinal were 0, index 0 would hold 1.
            $SwitchMap$dev$lone$LoneLibs$armorequip$ArmorType[ArmorType.HELMET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dev$lone$LoneLibs$armorequip$ArmorType[ArmorType.CHESTPLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dev$lone$LoneLibs$armorequip$ArmorType[ArmorType.LEGGINGS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dev$lone$LoneLibs$armorequip$ArmorType[ArmorType.BOOTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The array length comes from the enum present at run time, not from a fixed count, so the
        // ordinal indexes below cannot run past the end.
        $SwitchMap$org$bukkit$Material = new int[Material.values().length];
        try {
            // Codes 1 to 5 go to the five swords, in the tier order diamond, iron, golden, stone,
            // wooden. The four tool groups that follow use the same order.
            $SwitchMap$org$bukkit$Material[Material.DIAMOND_SWORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.IRON_SWORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.GOLDEN_SWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.STONE_SWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WOODEN_SWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 6 to 10 are the axes, in the same tier order as the swords.
            $SwitchMap$org$bukkit$Material[Material.DIAMOND_AXE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.IRON_AXE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.GOLDEN_AXE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.STONE_AXE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WOODEN_AXE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 11 to 15 are the hoes.
            $SwitchMap$org$bukkit$Material[Material.DIAMOND_HOE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.IRON_HOE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.GOLDEN_HOE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.STONE_HOE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WOODEN_HOE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 16 to 20 are the shovels.
            $SwitchMap$org$bukkit$Material[Material.DIAMOND_SHOVEL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.IRON_SHOVEL.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.GOLDEN_SHOVEL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.STONE_SHOVEL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WOODEN_SHOVEL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 21 to 25 are the pickaxes.
            $SwitchMap$org$bukkit$Material[Material.DIAMOND_PICKAXE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.IRON_PICKAXE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.GOLDEN_PICKAXE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.STONE_PICKAXE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WOODEN_PICKAXE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // The netherite tools take codes 26 to 30, after the wooden ones rather than inside
            // each tool group. If these constants are absent from the loaded enum, their stores
            // are caught and skipped, so no slot receives codes 26 to 30.
            $SwitchMap$org$bukkit$Material[Material.NETHERITE_SWORD.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.NETHERITE_AXE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.NETHERITE_HOE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.NETHERITE_SHOVEL.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.NETHERITE_PICKAXE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // TRIDENT alone gets code 31.
            $SwitchMap$org$bukkit$Material[Material.TRIDENT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 32 to 39 cover the six logs and then the two stems.
            $SwitchMap$org$bukkit$Material[Material.OAK_LOG.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.SPRUCE_LOG.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.BIRCH_LOG.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.JUNGLE_LOG.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.ACACIA_LOG.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.DARK_OAK_LOG.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.CRIMSON_STEM.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WARPED_STEM.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            // Codes 40 to 45 cover the six leaves, in the same wood order as the logs.
            $SwitchMap$org$bukkit$Material[Material.OAK_LEAVES.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.SPRUCE_LEAVES.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.BIRCH_LEAVES.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.JUNGLE_LEAVES.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.ACACIA_LEAVES.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.DARK_OAK_LEAVES.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            // The two wart blocks get codes 46 and 47.
            $SwitchMap$org$bukkit$Material[Material.NETHER_WART_BLOCK.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.WARPED_WART_BLOCK.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // The last five materials, from EXPERIENCE_BOTTLE to SNOWBALL, take codes 48 to 52 in
            // the order listed.
            $SwitchMap$org$bukkit$Material[Material.EXPERIENCE_BOTTLE.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.EGG.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.ENDER_PEARL.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.SPLASH_POTION.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$bukkit$Material[Material.SNOWBALL.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
    }
}
