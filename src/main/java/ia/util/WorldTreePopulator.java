/*
 * Grows custom trees in newly generated chunks of one world. addTreePopulator checks and stores
 * TreePopulator entries, register adds this object to the world's block populators, and populate
 * runs each entry's growTrees as many times as its iterations. Each round rolls the chance and
 * picks a base column and height. It then marks the chunk in the shared static loadedChunks set,
 * tries amount nearby positions through TreePopulator.canSpawnAt, and unmarks the chunk.
 * containsChunk lets other code ask whether a chunk is currently marked.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;

public class WorldTreePopulator extends CustomWorldPopulator
{
    // keys of the chunks in which trees are being generated right now
    @Deprecated
    public static volatile HashSet loadedChunks;

    public WorldTreePopulator(final World world) {
        super(world);
    }

    @Deprecated
    public static boolean containsChunk(final int n, final int n2) {
        return WorldTreePopulator.loadedChunks.contains(chunkKey(n, n2));
    }

    public void register() {
        world.getPopulators().add(this);
        if (Main.config.getBoolean("debug.trees-populators.log-loading")) {
            Messages.logInfo("Registered " + populators.size() + " custom tree spawners in world: " + world.getName());
        }
    }

    /**
     * Only empties TreePopulator.populatorsByName; the world populators and loadedChunks are left
     * as they are.
     */
    public static void clearAll() {
        TreePopulator.populatorsByName.clear();
    }

    public TreePopulator addTreePopulator(final ConfigFile configFile, final String id, final int amount, final int maxHeight, final int minHeight, final int iterations, final double chance, final CustomBlock customBlock, final CustomBlock customBlock2, final boolean removeVanillaTrees, final TreeType treeType) {
        if (!enabled) {
            return null;
        }
        // Equal heights are rejected too, with a log line naming the config file.
        if (minHeight >= maxHeight) {
            Messages.logInfo("Error registering tree_populator: '" + id + "' min_height must be less than max_height. File: " + configFile.getRelativePath());
            return null;
        }
        final TreePopulator treePopulator = new TreePopulator(id, amount, maxHeight, minHeight, iterations, chance, customBlock, customBlock2, treeType);
        populators.add(treePopulator);
        if (Main.config.getBoolean("debug.trees-populators.log-loading")) {
            Messages.logInfo("Registered tree_populator: '" + id + "' in world: " + world.getName());
        }
        return treePopulator;
    }

    public void populate(final World world, final Random random, final Chunk chunk) {
        if (!enabled) {
            return;
        }
        for (final TreePopulator treePopulator : (List<TreePopulator>) populators) {
            for (int i = 0; i < treePopulator.iterations; ++i) {
                this.growTrees(chunk, random, treePopulator);
            }
        }
    }

    private static int chunkKey(final int n, final int n2) {
        // Shift binds tighter than XOR, so this is (n << 16) ^ n2: chunk 1, 2 gives 65536 ^ 2 =
        // 65538.
        return n2 ^ n << 16;
    }

    private boolean growTrees(final Chunk chunk, final Random random, final TreePopulator treePopulator) {
        final double roll = PacketSender.randomDouble();
        // chance is a percentage rolled through PacketSender; -1 skips the roll.
        if (treePopulator.chance != -1.0 && roll * 100.0 > treePopulator.chance) {
            return false;
        }
        final int nextInt = random.nextInt(15);
        int n = 1;
        // With both heights at 0, height 1 is used instead of a random pick, and clampHeight then
        // moves it into this populator's range.
        if (treePopulator.minHeight != 0 || treePopulator.maxHeight != 0) {
            n = PacketSender.randomBetween(random, treePopulator.minHeight, treePopulator.maxHeight);
        }
        final int clampHeight = this.clampHeight(n);
        final int nextInt2 = random.nextInt(15);
        // Added before the first tree and removed after the last one, bracketing every canSpawnAt
        // call of this round.
        WorldTreePopulator.loadedChunks.add(chunkKey(chunk.getX(), chunk.getZ()));
        boolean grown = false;
        for (int i = 0; i < treePopulator.amount; ++i) {
            // Same spread as the surface populator: amount 8 gives x and z offsets of -2..1 and
            // height offsets of -1..0, and any amount below 4 gives a height offset of 0.
            final int clamp = this.clampNibble(nextInt + random.nextInt(this.atLeastOne(treePopulator.amount / 2, 1)) - treePopulator.amount / 4) & 0xF;
            final int clampHeight2 = this.clampHeight(clampHeight + random.nextInt(this.atLeastOne(treePopulator.amount / 4, 1)) - treePopulator.amount / 8);
            final int n2 = this.clampNibble(nextInt2 + random.nextInt(this.atLeastOne(treePopulator.amount / 2, 1)) - treePopulator.amount / 4) & 0xF;
            final Block block = chunk.getBlock(clamp, clampHeight2, n2);
            // canSpawnAt builds the tree, and && evaluates left to right. The biome check runs
            // first, the tree is built when it passes, and only the log line depends on
            // Config.logTreeGeneration.
            if (treePopulator.isAllowedBiome(block) && treePopulator.canSpawnAt(block) && Config.logTreeGeneration) {
                Messages.logInfo("Generated " + treePopulator.name + " tree at coords: " + chunk.getBlock(clamp, clampHeight2, n2).getX() + ", " + chunk.getBlock(clamp, clampHeight2, n2).getY() + ", " + chunk.getBlock(clamp, clampHeight2, n2).getZ() + " in world " + chunk.getWorld().getName() + " ( /tppos " + chunk.getBlock(clamp, clampHeight2, n2).getX() + " " + chunk.getBlock(clamp, clampHeight2, n2).getY() + " " + chunk.getBlock(clamp, clampHeight2, n2).getZ() + ")");
            }
        }
        WorldTreePopulator.loadedChunks.remove(chunkKey(chunk.getX(), chunk.getZ()));
        return grown;
    }

    int atLeastOne(final int n, final int n2) {
        if (n <= 0) {
            return n2;
        }
        return n;
    }

    int clampNibble(final int n) {
        if (n < 0) {
            return 0;
        }
        return Math.min(n, 15);
    }

    /**
     * Bounds heights by this world populator's maxHeight and minHeight fields.
     */
    int clampHeight(final int n) {
        if (n > maxHeight) {
            return maxHeight;
        }
        if (n < minHeight) {
            return minHeight;
        }
        return n;
    }

    static {
        loadedChunks = new HashSet();
    }
}
