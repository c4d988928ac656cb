// Stand-in for the server API (Bukkit): the state of a block with a tile entity.
package org.bukkit.block;

public interface TileState extends BlockState {
}
