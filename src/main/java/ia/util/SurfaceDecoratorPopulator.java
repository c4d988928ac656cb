/*
 * Runs a set of surface decorators for one world while its chunks generate. addDecorator checks
 * and stores each decorator, register adds this object to the world's block populators, and the
 * world then calls populate for each new chunk. For each decorator, decorateChunk rolls the chance
 * and picks a base column. Then, for each of its amount placements, it tries up to eight nearby
 * columns. It takes the block just above the surface and places the custom block there if that
 * block can be replaced, the biome is allowed and the ground below is an allowed bottom block. The
 * enabled flag gates both adding and populating, and unregister clears it and detaches the
 * populator from the world.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.generator.BlockPopulator;

import ia.nms.block.BlockVisuals;
import ia.nms.blocks.BlockUtils;

public class SurfaceDecoratorPopulator extends BlockPopulator implements CustomPopulator
{
    public final World world;
    public final List<SurfaceDecorator> decorators;
    /**
     * Package-visible; while false, addDecorator returns null and populate does nothing.
     */
    boolean enabled;
    /**
     * Highest usable y of the world, one below getMaxHeight; together with minHeight0 it bounds
     * clampHeight.
     */
    private final int maxHeight;
    private final int minHeight0;
    private final boolean logGeneration;
    
    public SurfaceDecoratorPopulator(final World world) {
        this.decorators = new ArrayList<SurfaceDecorator>();
        this.enabled = true;
        this.world = world;
        this.logGeneration = Main.config.getBoolean("debug.surface-decorators.log-generation");
        this.maxHeight = world.getMaxHeight() - 1;
        this.minHeight0 = BlockVisuals.getMinHeight(world);
    }
    
    public void register() {
        this.world.getPopulators().add(this);
        if (Main.config.getBoolean("debug.surface-decorators.log-loading")) {
            Messages.logInfo("Registered " + this.decorators.size() + " custom surface_decorator in world: " + this.world.getName());
        }
    }
    
    @Override
    public void unregister() {
        this.setEnabled(false);
        this.world.getPopulators().remove(this);
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Compares worlds by identity, as loadConfig does when it looks up a world's populator.
     */
    public static boolean isRegisteredInWorld(final List<SurfaceDecoratorPopulator> populators, final World world) {
        for (final SurfaceDecoratorPopulator populator : populators) {
            if (populator.world == world) {
                return true;
            }
        }
        return false;
    }
    
    public SurfaceDecorator addDecorator(final String id, final CustomBlock customBlock, final int customBlockRange, final int maxHeight, final int minHeight, final double chance) {
        if (!this.enabled) {
            return null;
        }
        // Equal heights are rejected too: min 10 and max 10 logs and returns null, and so does a
        // config that leaves both at 0.
        if (minHeight >= maxHeight) {
            Messages.logInfo("Error registering surface_decorator: '" + id + "' min_height must be less than max_height. File: " + customBlock.getHolder().getRelativePath());
            return null;
        }
        final SurfaceDecorator surfaceDecorator = new SurfaceDecorator(customBlock, customBlockRange, maxHeight, minHeight, chance);
        this.decorators.add(surfaceDecorator);
        if (Main.config.getBoolean("debug.surface-decorators.log-loading")) {
            Messages.logInfo("Registered surface_decorator: '" + customBlock.getNamespacedID() + "' in world: " + this.world.getName());
        }
        return surfaceDecorator;
    }
    
    public void populate(final World world, final Random random, final Chunk chunk) {
        if (!this.enabled) {
            return;
        }
        for (final SurfaceDecorator decorator : this.decorators) {
            this.decorateChunk(chunk, random, decorator);
        }
    }
    
    private boolean decorateChunk(final Chunk chunk, final Random random, final SurfaceDecorator decorator) {
        // chance is a percentage: with chance 25 the decorator runs only when roll * 100 is at
        // most 25, and -1 skips the roll. The roll comes from PacketSender, not from the Random
        // passed in.
        final double roll = PacketSender.randomDouble();
        if (decorator.chance != -1.0 && roll * 100.0 > decorator.chance) {
            return false;
        }
        // nextInt(15) picks a base column from 0 to 14 inside the chunk.
        final int baseX = random.nextInt(15);
        final int baseZ = random.nextInt(15);
        final boolean decorated = false;
        boolean found = false;
        int attempts = 0;
        Block block = null;
        int x = 0;
        int y = 0;
        int z = 0;
        for (int l = 0; l < decorator.amount; ++l) {
            // up to 8 random surface positions are tried for each placement
            while (!found && attempts < 8) {
                ++attempts;
                // The offset spreads around the base: with amount 8, nextInt(4) - 2 gives -2..1,
                // so base 5 yields x in 3..6. With amount 1 the bound falls back to 1 and the
                // offset is 0. clampNibble pins the result into 0..15 before the mask.
                x = clampNibble(baseX + random.nextInt(atLeastOne(decorator.amount / 2, 1)) - decorator.amount / 4) & 0xF;
                z = clampNibble(baseZ + random.nextInt(atLeastOne(decorator.amount / 2, 1)) - decorator.amount / 4) & 0xF;
                // One above the highest block on the MOTION_BLOCKING_NO_LEAVES height map, so
                // leaves do not count as ground.
                y = BlockUtils.getHighestBlockY(chunk, x, z, HeightMap.MOTION_BLOCKING_NO_LEAVES) + 1;
                // An out-of-range height or liquid ground uses up an attempt without setting
                // found, so the while loop tries another column.
                if (y > decorator.maxHeight || y < decorator.minHeight) {
                    found = false;
                    continue;
                }
                block = chunk.getBlock(x, y, z);
                final Block relative = block.getRelative(BlockFace.DOWN);
                // The block below is the ground the decoration would stand on; liquid is refused
                // unless the decorator allows it.
                if (!decorator.allowLiquid && BlockUtils.isLiquid(relative)) {
                    found = false;
                    continue;
                }
                found = this.isReplaceable(block) && decorator.isAllowedBiome(block) && decorator.isAllowedBottomBlock(relative.getType());
            }
            // If all eight attempts fail, nothing is placed in this round; block may still hold a
            // rejected candidate, which is why found is checked.
            if (found) {
                decorator.placeAt(block);
                if (this.logGeneration) {
                    Messages.logInfo("Generated " + decorator.customBlock.getNamespacedID() + " surface decoration at coords: " + chunk.getBlock(x, y, z).getX() + ", " + chunk.getBlock(x, y, z).getY() + ", " + chunk.getBlock(x, y, z).getZ() + " in world " + chunk.getWorld().getName() + " ( /tppos " + chunk.getBlock(x, y, z).getX() + " " + chunk.getBlock(x, y, z).getY() + " " + chunk.getBlock(x, y, z).getZ() + ")");
                }
            }
            // Resetting both gives every placement its own eight attempts.
            attempts = 0;
            found = false;
        }
        return decorated;
    }
    
    private boolean isReplaceable(final Block block) {
        return block.getType().isAir() || BlockUtils.isReplaceable(block);
    }
    
    /**
     * Pins a column index into 0..15: -3 gives 0 and 20 gives 15.
     */
    public static int clampNibble(final int n) {
        if (n < 0) {
            return 0;
        }
        return Math.min(n, 15);
    }
    
    int clampHeight(final int n) {
        if (n > this.maxHeight) {
            return this.maxHeight;
        }
        if (n < this.minHeight0) {
            return this.minHeight0;
        }
        return n;
    }
    
    /**
     * Returns the fallback n2 when n is 0 or less, which keeps Random.nextInt bounds positive,
     * since nextInt(0) throws.
     */
    public static int atLeastOne(final int n, final int n2) {
        if (n <= 0) {
            return n2;
        }
        return n;
    }
}
