// Stand-in for net.minecraft 1.19.2 (SignItem): a sign item.
package net.minecraft.world.item;

import net.minecraft.resources.MinecraftKey;

public class ItemSign extends Item {
    public ItemSign(MinecraftKey key) {
        super(key);
    }
}
