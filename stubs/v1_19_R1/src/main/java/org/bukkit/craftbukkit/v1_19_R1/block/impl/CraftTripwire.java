// Stand-in for CraftBukkit 1.19.2's tripwire data.
package org.bukkit.craftbukkit.v1_19_R1.block.impl;

import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.block.data.type.Tripwire;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;

public class CraftTripwire extends CraftBlockData implements Tripwire {
    public CraftTripwire(IBlockData state) {
        super(state);
    }

    @Override
    public boolean isAttached() {
        return (Boolean) get("attached");
    }
}
