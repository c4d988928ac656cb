// Stand-in for net.minecraft 1.15.2 (compile only): a kind of item.
package net.minecraft.server.v1_15_R1;

public class Item {
    public static int getId(Item item) {
        return 0;
    }

    public String getName() {
        return null;
    }

    public EnumInteractionResult a(ItemActionContext context) {
        return null;
    }

    public InteractionResultWrapper<ItemStack> a(World world, EntityPlayer player, EnumHand hand) {
        return null;
    }
}
