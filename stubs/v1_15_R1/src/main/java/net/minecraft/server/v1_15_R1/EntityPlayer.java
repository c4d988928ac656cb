// Stand-in for net.minecraft 1.15.2 (compile only): a player on the server.
package net.minecraft.server.v1_15_R1;

import java.util.Collection;

public class EntityPlayer extends EntityLiving {
    public PlayerAbilities abilities;
    public PlayerConnection playerConnection;
    public Container activeContainer;

    public void updateAbilities() {
    }

    /**
     * Learns nothing here and reports 0.
     */
    public int discoverRecipes(Collection<IRecipe<?>> recipes) {
        return 0;
    }

    public WorldServer getWorldServer() {
        return null;
    }

    public void attack(Entity entity) {
    }

    public EnumInteractionResult a(Entity entity, EnumHand hand) {
        return null;
    }

    public ItemStack getEquipment(EnumItemSlot slot) {
        return null;
    }
}
