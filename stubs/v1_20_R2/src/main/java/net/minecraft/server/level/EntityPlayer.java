// Stand-in for net.minecraft 1.20.2 (compile only): a player on the server.
package net.minecraft.server.level;

import java.util.Collection;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.entity.player.PlayerAbilities;
import net.minecraft.world.inventory.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.TileEntitySign;

public class EntityPlayer extends EntityHuman {
    public ServerPlayerConnection c;
    public Container bS;

    public void w() {
    }

    public PlayerAbilities fS() {
        return null;
    }

    public void a(TileEntitySign sign, boolean front) {
    }

    public void d(Entity target) {
    }

    public EnumInteractionResult a(Entity target, EnumHand hand) {
        return null;
    }

    public ItemStack c(EnumItemSlot slot) {
        return null;
    }

    public int a(Collection<RecipeHolder<?>> recipes) {
        return 0;
    }
}
