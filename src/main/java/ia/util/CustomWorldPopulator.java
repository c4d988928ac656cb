package ia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

import ia.nms.block.BlockVisuals;

/** The populator of one world, running its list of decorators (ores or trees) on each new chunk. */
public abstract class CustomWorldPopulator extends BlockPopulator implements CustomPopulator {
    public final World world;
    /** the decorators of this world: OrePopulator or TreePopulator, as the subclass adds them */
    public final List populators = new ArrayList();
    public boolean enabled = true;
    /** the world's build limits, heights are clamped into them */
    public final int maxHeight;
    public final int minHeight;

    protected CustomWorldPopulator(World world) {
        this.world = world;
        this.maxHeight = world.getMaxHeight() - 1;
        this.minHeight = BlockVisuals.getMinHeight(world);
    }

    @Override
    public abstract void populate(World world, Random random, Chunk chunk);

    @Override
    public void unregister() {
        enabled = false;
        world.getPopulators().remove(this);
    }
}
