// Stand-in for the RealisticWorldGenerator plug-in: access to the blocks being saved.
package net.sourcewriters.spigot.rwg.legacy.api.block;

public interface IBlockAccess {
}
