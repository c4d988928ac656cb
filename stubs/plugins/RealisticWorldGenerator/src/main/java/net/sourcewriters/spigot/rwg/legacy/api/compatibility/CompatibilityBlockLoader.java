// Stand-in for the RealisticWorldGenerator plug-in: turns a placed block of another plug-in into block data it saves.
package net.sourcewriters.spigot.rwg.legacy.api.compatibility;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockAccess;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockData;

import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

public abstract class CompatibilityBlockLoader {
    private final RealisticWorldGenerator generator;
    private final CompatibilityAddon addon;
    private final String namespace;

    public CompatibilityBlockLoader(RealisticWorldGenerator generator, CompatibilityAddon addon, String namespace) {
        this.generator = generator;
        this.addon = addon;
        this.namespace = namespace;
    }

    public abstract IBlockData load(IBlockAccess access, BlockState state, BlockData data);
}
