// Stand-in for net.minecraft 1.19.3 (compile only): a player on the server.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.EnumHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.player.PlayerAbilities;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.TileEntitySign;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection b;
    public Container bU;

    /**
     * Every method here does nothing or gives null, unlike a real player.
     */
    public void x() {
    }

    public PlayerAbilities fF() {
        return null;
    }

    public WorldServer y() {
        return null;
    }

    public void a(TileEntitySign sign) {
    }

    public void d(Entity target) {
    }

    public void a(Entity target, EnumHand hand) {
    }

    public ItemStack c(EnumItemSlot slot) {
        return null;
    }

    public void a(List<?> recipes) {
    }
}
