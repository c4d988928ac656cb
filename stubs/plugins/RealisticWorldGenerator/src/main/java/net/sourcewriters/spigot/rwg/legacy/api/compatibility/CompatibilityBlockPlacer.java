// Stand-in for the RealisticWorldGenerator plug-in: places saved blocks of another plug-in into a world.
package net.sourcewriters.spigot.rwg.legacy.api.compatibility;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockData;
import net.sourcewriters.spigot.rwg.legacy.api.version.util.MinecraftVersion;
import net.sourcewriters.spigot.rwg.legacy.api.version.util.ServerVersion;
import net.sourcewriters.spigot.rwg.legacy.shaded.synapi.random.RandomNumberGenerator;

import org.bukkit.Location;
import org.bukkit.block.Block;

public abstract class CompatibilityBlockPlacer {
    private final RealisticWorldGenerator generator;
    private final CompatibilityAddon addon;
    private final String namespace;

    public CompatibilityBlockPlacer(RealisticWorldGenerator generator, CompatibilityAddon addon, String namespace) {
        this.generator = generator;
        this.addon = addon;
        this.namespace = namespace;
    }

    public abstract boolean placeBlock(Location location, Block block, IBlockData data, RandomNumberGenerator random,
                                       MinecraftVersion minecraftVersion, ServerVersion serverVersion);
}
