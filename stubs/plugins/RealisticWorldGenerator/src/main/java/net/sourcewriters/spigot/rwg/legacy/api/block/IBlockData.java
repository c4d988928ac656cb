// Stand-in for the RealisticWorldGenerator plug-in: a block as it saves it.
package net.sourcewriters.spigot.rwg.legacy.api.block;

public interface IBlockData {
    default String getId() {
        return null;
    }
}
