// Stand-in for net.minecraft 1.16.5 (compile only): a world of the server.
package net.minecraft.server.v1_16_R3;

import java.util.Map;

import org.bukkit.block.BlockState;

public class WorldServer extends World {
    public boolean captureBlockStates;
    public boolean captureTreeGeneration;
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public TileEntity getTileEntity(BlockPosition position) {
        return null;
    }

    public Fluid getFluid(BlockPosition position) {
        return null;
    }

    public TickList<FluidType> getFluidTickList() {
        return null;
    }

    /**
     * Gives null in this stub, unlike the server, which returns a position.
     */
    public BlockPosition getHighestBlockYAt(HeightMap.Type type, BlockPosition position) {
        return null;
    }
}
