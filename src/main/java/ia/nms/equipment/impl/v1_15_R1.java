package ia.nms.equipment.impl;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.mojang.datafixers.util.Pair;

import ia.nms.equipment.ActionResult;
import ia.nms.equipment.BlockFaceLookup;
import ia.nms.equipment.ItemResult;
import ia.nms.equipment.PlayerInteraction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.ChunkProviderServer;
import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.EnumDirection;
import net.minecraft.server.v1_15_R1.EnumHand;
import net.minecraft.server.v1_15_R1.EnumInteractionResult;
import net.minecraft.server.v1_15_R1.EnumItemSlot;
import net.minecraft.server.v1_15_R1.InteractionResultWrapper;
import net.minecraft.server.v1_15_R1.ItemActionContext;
import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MovingObjectPositionBlock;
import net.minecraft.server.v1_15_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_15_R1.PlayerChunkMap;
import net.minecraft.server.v1_15_R1.Vec3D;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffectType;

public class v1_15_R1 implements PlayerInteraction {
    /**
     * One air stack of count 1 is shared by every pair in EQUIPMENT_PAIRS.
     */
    static ItemStack EMPTY_STACK = new ItemStack(CraftMagicNumbers.getItem(Material.AIR), 1);
    /**
     * Holds one (slot, air) pair per EnumItemSlot and is built once when the class loads.
     */
    static List EQUIPMENT_PAIRS = new ArrayList();

    static {
        for (EnumItemSlot value : EnumItemSlot.values()) {
            EQUIPMENT_PAIRS.add(new Pair(value, EMPTY_STACK));
        }
    }

    @Override
    public ItemResult interact(Player player, EquipmentSlot hand, Location location, BlockFace face) {
        EntityPlayer nmsPlayer = ((CraftPlayer) player).getHandle();
        ItemStack itemStack = CraftItemStack.asNMSCopy(player.getInventory().getItem(hand));
        // Every slot other than HAND, including armour slots, maps to OFF_HAND.
        EnumHand enumHand = hand == EquipmentSlot.HAND ? EnumHand.MAIN_HAND : EnumHand.OFF_HAND;

        // The hit vector keeps the exact coordinates, while the block position uses the location's
        // block coordinates.
        ItemActionContext context = new ItemActionContext(nmsPlayer, enumHand,
                new MovingObjectPositionBlock(new Vec3D(location.getX(), location.getY(), location.getZ()),
                        (EnumDirection) BlockFaceLookup.findEnumByFace(EnumDirection.class, face),
                        new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()), false));
        // The context's field "f" is set to itemStack by reflection before the item is used. If
        // access fails, the trace is printed and the interaction still runs.
        try {
            FieldUtils.writeField(context, "f", itemStack, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The block use is tried first. Only a PASS result falls back to using the item in the
        // air, and then that result and its returned stack are reported instead.
        EnumInteractionResult result = itemStack.getItem().a(context);
        if (result == EnumInteractionResult.PASS) {
            InteractionResultWrapper<ItemStack> actionResult = itemStack.getItem().a(nmsPlayer.getWorldServer(), nmsPlayer, enumHand);
            EnumInteractionResult newResult = actionResult.a();

            return new ItemResult(ActionResult.fromEnum(newResult), CraftItemStack.asCraftMirror(actionResult.b()));
        }

        // The stack handed to the item use is returned, with whatever changes that use made to it.
        return new ItemResult(ActionResult.fromEnum(result), CraftItemStack.asCraftMirror(itemStack));
    }

    @Override
    public void refreshInventory(Player player) {
        ((CraftPlayer) player).getHandle().updateAbilities();
    }

    @Override
    public int getSelectedSlot(Player player) {
        return player.getInventory().getHeldItemSlot();
    }

    @Override
    public void writeSlot(PacketContainer packet, EnumWrappers.ItemSlot slot, org.bukkit.inventory.ItemStack itemStack) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void attackEntity(Player player, Entity entity) {
        ((CraftPlayer) player).getHandle().attack(((CraftEntity) entity).getHandle());
    }

    @Override
    public void interactEntity(Player player, Entity entity) {
        ((CraftPlayer) player).getHandle().a(((CraftEntity) entity).getHandle(), EnumHand.MAIN_HAND);
    }

    @Override
    public Object getEffect(PotionEffectType potionEffectType) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public void updateBlocks(Player player, Location blockStart, Location blockEnd) {
    }

    @Override
    public void resetCooldowns(Player player) {
        EntityPlayer equippedNMSEntity = ((CraftPlayer) player).getHandle();
        // Sends one packet per slot showing air. The player's tracker is looked up again for each
        // slot, and when the player is not tracked nothing is sent.
        for (Object equipment : EQUIPMENT_PAIRS) {
            PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), (EnumItemSlot) ((Pair) equipment).getFirst(), (ItemStack) ((Pair) equipment).getSecond());
            PlayerChunkMap chunkMap = ((ChunkProviderServer) equippedNMSEntity.getWorld().getChunkProvider()).playerChunkMap;
            PlayerChunkMap.EntityTracker entityTracker = chunkMap.trackedEntities.get(equippedNMSEntity.getId());
            if (entityTracker != null) {
                entityTracker.broadcastIncludingSelf(packet);
            }
        }
    }

    @Override
    public void resetState(Player player) {
        EntityPlayer equippedNMSEntity = ((CraftPlayer) player).getHandle();
        // Sends the player's current equipment for every slot, replacing the air shown by
        // resetCooldowns.
        List pairs = new ArrayList();
        for (EnumItemSlot value : EnumItemSlot.values()) {
            ItemStack stack = equippedNMSEntity.getEquipment(value);
            pairs.add(new Pair(value, stack));
        }

        for (Object equipment : pairs) {
            PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), (EnumItemSlot) ((Pair) equipment).getFirst(), (ItemStack) ((Pair) equipment).getSecond());
            PlayerChunkMap chunkMap = ((ChunkProviderServer) equippedNMSEntity.getWorld().getChunkProvider()).playerChunkMap;
            PlayerChunkMap.EntityTracker entityTracker = chunkMap.trackedEntities.get(equippedNMSEntity.getId());
            if (entityTracker != null) {
                entityTracker.broadcastIncludingSelf(packet);
            }
        }
    }
}
