/*
 * Scatters custom blocks through a chunk's volume in clusters for one world. addWorldPopulator
 * checks and stores OrePopulator entries, register adds this object to the world's block
 * populators, and populate runs on each generated chunk. For each entry that passes its chance
 * roll, runSpawns makes blockRange clusters. Each cluster has a random center column and height
 * with amount blocks spread around it, and a block is placed only where the entry's canReplace and
 * biome checks allow.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;

public class WorldBlockPopulator extends CustomWorldPopulator implements CustomPopulator
{
    public WorldBlockPopulator(final World world) {
        super(world);
    }
    
    public void register() {
        this.world.getPopulators().add(this);
        if (Main.config.getBoolean("debug.worlds-populators.log-loading")) {
            Messages.logInfo("Registered " + this.populators.size() + " custom block spawners in world: " + this.world.getName());
        }
    }
    
    public OrePopulator addWorldPopulator(final String s, final CustomBlock customBlock, final int n, final int n2, final int n3, final int n4, final double n5) {
        if (!this.enabled) {
            return null;
        }
        // n3 must be below n2; the log message calls them min_height and max_height.
        if (n3 >= n2) {
            Messages.logInfo("Error registering world_populator: '" + s + "' min_height must be less than max_height. File: " + customBlock.getHolder().getRelativePath());
            return null;
        }
        final OrePopulator orePopulator = new OrePopulator(customBlock, n, n2, n3, n4, n5);
        this.populators.add(orePopulator);
        if (Main.config.getBoolean("debug.worlds-populators.log-loading")) {
            Messages.logInfo("Registered world_populator: '" + customBlock.getNamespacedID() + "' in world: " + this.world.getName());
        }
        return orePopulator;
    }
    
    @Override
    public void populate(final World world, final Random random, final Chunk chunk) {
        if (!this.enabled) {
            return;
        }
        for (final OrePopulator orePopulator : (List<OrePopulator>) this.populators) {
            // Unlike the tree and surface populators, this chance roll uses the generation Random;
            // a chance of -1 means the entry always runs.
            if (orePopulator.chance != -1.0 && random.nextDouble() * 100.0 > orePopulator.chance) {
                continue;
            }
            this.runSpawns(random, orePopulator, chunk);
        }
    }
    
    private void runSpawns(final Random random, final OrePopulator orePopulator, final Chunk chunk) {
        for (int i = 0; i < orePopulator.blockRange; ++i) {
            this.spawnAttempts(chunk, random, orePopulator);
        }
    }
    
    private void spawnAttempts(final Chunk chunk, final Random random, final OrePopulator orePopulator) {
        // The cluster center; the same x, height and z are reused for all amount blocks of this
        // cluster.
        final int nextInt = random.nextInt(16);
        final int clampHeight = this.clampHeight(PacketSender.randomBetween(random, orePopulator.minHeight, orePopulator.maxHeight));
        final int nextInt2 = random.nextInt(16);
        for (int i = 0; i < orePopulator.amount; ++i) {
            // With amount 8, the x and z offsets are nextInt(4) - 2, which is -2..1, and the
            // height offset is nextInt(2) - 1, which is -1..0. There is no clampNibble here, so &
            // 0xF wraps: center 0 with offset -2 gives column 14.
            this.spawnAt(chunk.getBlock((nextInt + random.nextInt(Math.max(orePopulator.amount / 2, 2)) - orePopulator.amount / 4) & 0xF, this.clampHeight(clampHeight + random.nextInt(Math.max(orePopulator.amount / 4, 2)) - orePopulator.amount / 8), (nextInt2 + random.nextInt(Math.max(orePopulator.amount / 2, 2)) - orePopulator.amount / 4) & 0xF), chunk, orePopulator);
        }
    }
    
    private void spawnAt(final Block block, final Chunk chunk, final OrePopulator orePopulator) {
        if (orePopulator.canReplace(block) && orePopulator.isAllowedBiome(block)) {
            orePopulator.placeAt(block);
            if (Config.logBlockGeneration) {
                Messages.logInfo("Generated " + orePopulator.customBlock.getNamespacedID() + " customBlock at coords: " + block.getX() + ", " + block.getY() + ", " + block.getZ() + " in world " + chunk.getWorld().getName() + " ( /tppos " + block.getX() + " " + block.getY() + " " + block.getZ() + ")");
            }
        }
    }
    
    /**
     * Bounds heights by this populator's maxHeight and minHeight fields; with maxHeight 200, an
     * input of 300 gives 200.
     */
    int clampHeight(final int n) {
        if (n > this.maxHeight) {
            return this.maxHeight;
        }
        if (n < this.minHeight) {
            return this.minHeight;
        }
        return n;
    }
}
