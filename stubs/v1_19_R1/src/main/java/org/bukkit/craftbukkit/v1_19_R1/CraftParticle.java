// Stand-in for CraftBukkit 1.19.2's table between Bukkit particles and the server's particle ids.
package org.bukkit.craftbukkit.v1_19_R1;

import net.minecraft.resources.MinecraftKey;

public enum CraftParticle {
    BLOCK_CRACK("block"),
    ITEM_CRACK("item"),
    NOTE("note"),
    SMOKE_NORMAL("smoke");

    private final MinecraftKey minecraftKey;

    CraftParticle(String key) {
        this.minecraftKey = new MinecraftKey("minecraft", key);
    }
}
