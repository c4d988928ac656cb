// Stand-in for net.minecraft 1.18.2 (compile only): a falling block entity.
package net.minecraft.world.entity.item;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class EntityFallingBlock extends Entity {
    public Packet<?> S() {
        return null;
    }
}
