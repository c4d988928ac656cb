// Stand-in for net.minecraft 1.19.2 (ServerPlayer): a player on the server, with its connection.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.game.PacketPlayOutAbilities;
import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.IRecipe;
import net.minecraft.world.level.block.entity.TileEntitySign;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftItemStack;
import org.bukkit.inventory.EquipmentSlot;

public class EntityPlayer extends EntityHuman {
    /** The connection; null before the player joins. */
    public PlayerConnection b;

    private final Set<MinecraftKey> knownRecipes = new HashSet<>();

    public EntityPlayer(WorldServer world) {
        super(world);
    }

    /** The world. */
    public WorldServer x() {
        return (WorldServer) s;
    }

    /** Sends the abilities to the client. */
    public void w() {
        if (b != null) {
            b.a(new PacketPlayOutAbilities(abilities));
        }
    }

    /** The item in the slot. */
    public ItemStack c(EnumItemSlot slot) {
        EquipmentSlot bukkitSlot = switch (slot) {
            case a -> EquipmentSlot.HAND;
            case b -> EquipmentSlot.OFF_HAND;
            case c -> EquipmentSlot.FEET;
            case d -> EquipmentSlot.LEGS;
            case e -> EquipmentSlot.CHEST;
            case f -> EquipmentSlot.HEAD;
        };
        return CraftItemStack.asNMSCopy(getBukkitEntity().getInventory().getItem(bukkitSlot));
    }

    /** Attacks the entity: the stand-in's players deal no damage. */
    public void d(Entity target) {
    }

    /** Uses the hand on the entity: nothing happens in the stand-in. */
    public EnumInteractionResult a(Entity target, EnumHand hand) {
        return EnumInteractionResult.d;
    }

    /** Opens the sign editor: the stand-in's clients have none. */
    public void a(TileEntitySign sign) {
    }

    /** Adds the recipes to the player's recipe book and tells the client of the new ones; returns how many were new. */
    public int a(Collection<IRecipe<?>> recipes) {
        List<MinecraftKey> added = new ArrayList<>();
        for (IRecipe<?> recipe : recipes) {
            if (knownRecipes.add(recipe.f())) {
                added.add(recipe.f());
            }
        }
        if (!added.isEmpty() && b != null) {
            b.a(new PacketPlayOutRecipes(PacketPlayOutRecipes.Action.b, added, added));
        }
        return added.size();
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) super.getBukkitEntity();
    }
}
