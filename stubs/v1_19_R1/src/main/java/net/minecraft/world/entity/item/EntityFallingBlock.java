// Stand-in for net.minecraft 1.19.2 (FallingBlockEntity): a falling block of a block state.
package net.minecraft.world.entity.item;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;

public class EntityFallingBlock extends Entity {
    private final IBlockData blockState;

    public EntityFallingBlock(World world, double x, double y, double z, IBlockData blockState) {
        super(world, new EntitySize(0.98F, 0.98F, true));
        this.blockState = blockState;
        a(x, y, z, 0, 0);
    }

    @Override
    public Packet<?> S() {
        return new PacketPlayOutSpawnEntity(this, blockState.hashCode());
    }
}
