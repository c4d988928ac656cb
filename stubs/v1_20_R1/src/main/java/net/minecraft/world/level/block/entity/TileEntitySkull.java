// Stand-in for net.minecraft 1.20.1 (compile only): a skull block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.MinecraftKey;

public class TileEntitySkull extends TileEntity {
    public MinecraftKey f() {
        return null;
    }
}
