// Stand-in for net.minecraft 1.19.2 (Slime): a slime, whose size is a synced value.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;

public class EntitySlime extends EntityInsentient {
    private static final DataWatcherObject<Integer> bV = new DataWatcherObject<>(16);

    public EntitySlime(World world) {
        super(world, new EntitySize(0.52F, 0.52F, false));
        ai().a(bV, 1);
    }

    @Override
    protected void a(DataWatcherObject<?> key) {
        if (key.a() == bV.a()) {
            float size = 0.52F * ai().a(bV);
            setDimensions(new EntitySize(size, size, false));
        }
    }
}
