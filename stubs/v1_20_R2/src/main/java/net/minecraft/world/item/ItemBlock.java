// Stand-in for net.minecraft 1.20.2 (compile only): an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemBlock extends Item {
    public Block e() {
        return null;
    }
}
