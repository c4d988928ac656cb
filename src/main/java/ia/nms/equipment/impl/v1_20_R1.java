package ia.nms.equipment.impl;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.mojang.datafixers.util.Pair;

import ia.nms.equipment.ActionResult;
import ia.nms.equipment.BlockFaceLookup;
import ia.nms.equipment.ItemResult;
import ia.nms.equipment.PlayerInteraction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.network.protocol.game.ClientboundCustomChatCompletionsPacket;
import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.InteractionResultWrapper;
import net.minecraft.world.effect.MobEffectList;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemBlock;
import net.minecraft.world.item.ItemSign;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockActionContext;
import net.minecraft.world.item.context.ItemActionContext;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.BlockFacingHorizontal;
import net.minecraft.world.level.block.BlockTrapdoor;
import net.minecraft.world.level.block.entity.TileEntitySign;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyHalf;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_20_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public class v1_20_R1 implements PlayerInteraction {
    static ItemStack airStack = CraftMagicNumbers.getItem(Material.AIR).ae_();
    static List emptyEquipment = new ArrayList();

    static {
        for (EnumItemSlot value : EnumItemSlot.values()) {
            emptyEquipment.add(new Pair(value, airStack));
        }
    }

    @Override
    public ItemResult interact(Player player, EquipmentSlot hand, Location loc, BlockFace face) {
        EntityPlayer p = ((CraftPlayer) player).getHandle();
        ItemStack nmsItem = CraftItemStack.asNMSCopy(player.getInventory().getItem(hand));
        Item item = nmsItem.d();

        EnumHand enumHand = hand == EquipmentSlot.HAND ? EnumHand.a : EnumHand.b;
        World world = p.dI();
        BlockPosition blockPosition = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        EnumDirection direction = (EnumDirection) BlockFaceLookup.findEnumByFace(EnumDirection.class, face);
        ItemActionContext context = new ItemActionContext(world, p, enumHand, nmsItem, new MovingObjectPositionBlock(new Vec3D(loc.getX(), loc.getY(), loc.getZ()), direction, blockPosition, false));
        EnumInteractionResult result = item.a(context);
        if (result == EnumInteractionResult.d) {
            InteractionResultWrapper interaction = item.a(world, p, enumHand);
            EnumInteractionResult interactionResult = interaction.a();
            return new ItemResult(ActionResult.fromEnum(interactionResult), CraftItemStack.asCraftMirror((ItemStack) interaction.b()));
        }

        if (result.a()) {
            if (item instanceof ItemSign) {
                if (world.c_(blockPosition.a(direction)) instanceof TileEntitySign tileEntitySign) {
                    p.a(tileEntitySign, true);
                }
            }

            if (item instanceof ItemBlock b) {
                if (b.e() instanceof BlockTrapdoor) {
                    IBlockData blockAt = world.a_(blockPosition);

                    if (blockAt.b() instanceof BlockTrapdoor && context.k().o().d()) {
                        BlockActionContext context1 = new BlockActionContext(context);
                        IBlockData newData = b.e().a(context1);
                        newData = newData.a(BlockFacingHorizontal.aC, context1.k());
                        newData = newData.a(BlockTrapdoor.b, context1.l().d - context1.a().v() > 0.5d ? BlockPropertyHalf.a : BlockPropertyHalf.b);
                        world.x(blockPosition).a(blockPosition, newData, false);
                    }
                }
            }
        }

        return new ItemResult(ActionResult.fromEnum(result), CraftItemStack.asCraftMirror(nmsItem));
    }

    @Override
    public void refreshInventory(Player player) {
        ((CraftPlayer) player).getHandle().w();
    }

    @Override
    public int getSelectedSlot(Player p) {
        return (((CraftPlayer) p).getHandle()).bR.j;
    }

    @Override
    public void writeSlot(PacketContainer packetContainer, EnumWrappers.ItemSlot slot, org.bukkit.inventory.ItemStack itemStack) {
        List list = packetContainer.getModifier().withType(List.class).read(0);
        list.add(new Pair(EnumItemSlot.a(slot.name().toLowerCase()), CraftItemStack.asNMSCopy(itemStack)));
        packetContainer.getModifier().withType(List.class).write(0, list);
    }

    @Override
    public void attackEntity(Player p, Entity target) {
        ((CraftPlayer) p).getHandle().d(((CraftEntity) target).getHandle());
    }

    @Override
    public void interactEntity(Player p, Entity target) {
        ((CraftPlayer) p).getHandle().a(((CraftEntity) target).getHandle(), net.minecraft.world.EnumHand.a);
    }

    @Override
    public Object getEffect(PotionEffectType type) {
        return MobEffectList.a(type.getId());
    }

    @Override
    public void updateBlocks(Player player, Location from, Location to) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        double deltaX = to.getX() - from.getX();
        double deltaZ = to.getZ() - from.getZ();
        float distanceSq = (float) (deltaX * deltaX + deltaZ * deltaZ);
        float degreesYaw1 = entityPlayer.aV;
        if (distanceSq > 0.0025000002F) {
            degreesYaw1 = (float) MathHelper.d(deltaZ, deltaX) * 57.295776F - 90.0F;
            float f2 = MathHelper.e(MathHelper.g(entityPlayer.dy()) - degreesYaw1);
            if (95.0F < f2 && f2 < 265.0F) {
                degreesYaw1 -= 180.0F;
            }
        }

        float f3;
        f3 = MathHelper.g(degreesYaw1 - entityPlayer.aV);
        entityPlayer.aV += f3 * 0.3F;
        f3 = MathHelper.g(entityPlayer.dy() - entityPlayer.aV);
        if (f3 < -75.0F) {
            f3 = -75.0F;
        }
        if (f3 >= 75.0F) {
            f3 = 75.0F;
        }
        entityPlayer.aV = entityPlayer.dy() - f3;
        if (f3 * f3 > 2500.0F) {
            entityPlayer.aV += f3 * 0.2F;
        }
    }

    @Override
    public void sendItems(Player player, @NotNull Collection items) {
        ((CraftPlayer) player).getHandle().c.a(new ClientboundCustomChatCompletionsPacket(ClientboundCustomChatCompletionsPacket.Action.a, new ArrayList(items)));
    }

    @Override
    public void sendInventoryUpdate(Player player, @NotNull Collection items) {
        ((CraftPlayer) player).getHandle().c.a(new ClientboundCustomChatCompletionsPacket(ClientboundCustomChatCompletionsPacket.Action.b, new ArrayList(items)));
    }

    @Override
    public void resetCooldowns(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), emptyEquipment);
        ((ChunkProviderServer) entityPlayer.dI().J()).a.a(entityPlayer, packet);
        entityPlayer.c.a(packet);
    }

    @Override
    public void resetState(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        List updatedEquipment = new ArrayList();
        for (EnumItemSlot value : EnumItemSlot.values()) {
            ItemStack item = entityPlayer.c(value);
            updatedEquipment.add(new Pair(value, item));
        }
        PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), updatedEquipment);
        ((ChunkProviderServer) entityPlayer.dI().J()).a.a(entityPlayer, packet);
        entityPlayer.c.a(packet);
    }
}
