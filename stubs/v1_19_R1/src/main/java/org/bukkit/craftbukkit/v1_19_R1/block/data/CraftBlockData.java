// Stand-in for CraftBukkit 1.19.2's block data: the Bukkit side of a block state.
package org.bukkit.craftbukkit.v1_19_R1.block.data;

import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;

public class CraftBlockData implements BlockData {
    private final IBlockData state;

    private CraftBlockData(IBlockData state) {
        this.state = state;
    }

    public static CraftBlockData fromData(IBlockData state) {
        return new CraftBlockData(state);
    }

    /** The state of the material's block with the properties of data, such as "[level=10]". */
    public static CraftBlockData newData(Material material, String data) {
        return new CraftBlockData(CraftMagicNumbers.getBlock(material).parse(data == null ? "" : data));
    }

    public IBlockData getState() {
        return state;
    }

    @Override
    public Material getMaterial() {
        return CraftMagicNumbers.getMaterial(state.b());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlockData other && other.state == state;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlockData{" + state + "}";
    }
}
