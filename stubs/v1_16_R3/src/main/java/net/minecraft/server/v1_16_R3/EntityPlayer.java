// Stand-in for net.minecraft 1.16.5 (compile only): a player on the server.
package net.minecraft.server.v1_16_R3;

import java.util.Collection;

public class EntityPlayer extends EntityLiving {
    public PlayerAbilities abilities;
    public PlayerConnection playerConnection;
    public Container activeContainer;

    public void updateAbilities() {
    }

    public int discoverRecipes(Collection<IRecipe<?>> recipes) {
        return 0;
    }
}
