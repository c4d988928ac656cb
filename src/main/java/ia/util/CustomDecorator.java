package ia.util;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** One custom block that a world populator spreads in new chunks: how many, between which heights, how often, where. */
public abstract class CustomDecorator {
    public final CustomBlock customBlock;
    /** blocks placed each time (vein size, decorations per chunk, trees per attempt) */
    public final int amount;
    public final int maxHeight;
    public final int minHeight;
    /** percent chance per chunk, -1 means always */
    public final double chance;
    /** whether it may be placed on top of a liquid */
    public boolean allowLiquid;

    private final Set<Biome> biomes = new HashSet<>();
    private final Set<Material> bottomBlocks = EnumSet.noneOf(Material.class);

    protected CustomDecorator(CustomBlock customBlock, int amount, int maxHeight, int minHeight, double chance) {
        this.customBlock = customBlock;
        this.amount = amount;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.chance = chance;
    }

    public void addBiome(Biome biome) {
        biomes.add(biome);
    }

    public void addBottomBlock(Material type) {
        bottomBlocks.add(type);
    }

    /** No biome configured means every biome. */
    public boolean isAllowedBiome(Block block) {
        return biomes.isEmpty() || biomes.contains(block.getBiome());
    }

    /** No bottom block configured means any block below. */
    public boolean isAllowedBottomBlock(Material type) {
        return bottomBlocks.isEmpty() || bottomBlocks.contains(type);
    }

    /** Decorators fill empty space; those that overwrite blocks (ores) say which ones. */
    public boolean canReplace(Block block) {
        return block.getType().isAir();
    }

    public void addReplaceableBlock(Material type) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " only places blocks into empty space");
    }

    public void placeAt(Block block) {
        customBlock.place(block);
    }
}
