// Stand-in for the server API (Bukkit): a sign's block state.
package org.bukkit.block;

public interface Sign extends TileState {
}
