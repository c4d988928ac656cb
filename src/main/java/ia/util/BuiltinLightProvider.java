/*
 * Light provider that applies a light level by passing the block at the location and the level to
 * BlockVisuals' handler resetBlock, and removes light through resetBlockDefault.
 */
package ia.util;

import ia.nms.block.BlockVisuals;

import org.bukkit.Location;

public class BuiltinLightProvider implements LightProvider
{
    @Override
    public void setLightLevel(Location loc, int lightLevel)
    {
        BlockVisuals.getHandler().resetBlock(loc.getBlock(), lightLevel);
    }

    @Override
    public void removeLight(Location loc)
    {
        BlockVisuals.getHandler().resetBlockDefault(loc.getBlock());
    }
}
