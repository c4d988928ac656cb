// Stand-in for CraftBukkit 1.19.2's block data: the Bukkit side of a block state.
package org.bukkit.craftbukkit.v1_19_R1.block.data;

import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;

public class CraftBlockData implements BlockData {
    protected IBlockData state;

    protected CraftBlockData(IBlockData state) {
        this.state = state;
    }

    /** The data of the state: of the block's own kind (a note block's, a tripwire's) where it has one. */
    public static CraftBlockData fromData(IBlockData state) {
        switch (state.b().getKey().a()) {
            case "note_block":
                return new org.bukkit.craftbukkit.v1_19_R1.block.impl.CraftNote(state);
            case "tripwire":
                return new org.bukkit.craftbukkit.v1_19_R1.block.impl.CraftTripwire(state);
            default:
                return new CraftBlockData(state);
        }
    }

    /** The state of the material's block with the properties of data, such as "[level=10]". */
    public static CraftBlockData newData(Material material, String data) {
        return fromData(CraftMagicNumbers.getBlock(material).parse(data == null ? "" : data));
    }

    /** The value of the state's property of this name. */
    protected Comparable<?> get(String name) {
        return state.c(property(name));
    }

    /** Sets the property of this name to a value (changing this data, not the block). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void set(String name, Comparable value) {
        state = state.a((net.minecraft.world.level.block.state.properties.IBlockState) property(name), value);
    }

    private net.minecraft.world.level.block.state.properties.IBlockState<?> property(String name) {
        return state.b().getProperties().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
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
