// Stand-in for net.minecraft 1.19.4 (compile only): an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemBlock extends Item {
    public Block e() {
        return null;
    }
}
