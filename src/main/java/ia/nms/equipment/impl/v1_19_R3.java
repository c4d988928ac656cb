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
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.level.WorldServer;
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
import net.minecraft.world.level.block.BlockFacingHorizontal;
import net.minecraft.world.level.block.BlockTrapdoor;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntitySign;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyHalf;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R3.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_19_R3.util.CraftMagicNumbers;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

/**
 * Version-bound helpers: every method unwraps its Bukkit objects with CraftPlayer or CraftEntity
 * casts, so a Player or Entity from any other implementation throws ClassCastException.
 */
public class v1_19_R3 implements PlayerInteraction {
    /**
     * One shared air stack, used as the item in every pair of emptyEquipment.
     */
    static ItemStack airStack = CraftMagicNumbers.getItem(Material.AIR).ad_();
    /**
     * Filled once at class load and handed to every packet built in resetCooldowns, so it must
     * stay unmodified. It is raw because the pairs are created without type arguments.
     */
    static List emptyEquipment = new ArrayList();

    static {
        // One pair per slot, so the packet blanks armour as well as both hands.
        for(EnumItemSlot value : EnumItemSlot.values())
            emptyEquipment.add(new Pair(value, airStack));
    }

    @Override
    public ItemResult interact(Player player, EquipmentSlot equipmentSlot, Location location, BlockFace blockFace) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        // The interaction runs on the converted stack. The result below wraps that same stack with
        // asCraftMirror, so changes made during the interaction show in the returned item.
        ItemStack stack = CraftItemStack.asNMSCopy(player.getInventory().getItem(equipmentSlot));
        Item item = stack.c();
        // Any slot other than HAND counts as EnumHand.b, armour slots included.
        EnumHand enumHand = (equipmentSlot == EquipmentSlot.HAND) ? EnumHand.a : EnumHand.b;
        WorldServer server = entityPlayer.x();
        // The block position comes from the floored coordinates; the exact coordinates are kept
        // for the hit vector.
        BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        EnumDirection direction = (EnumDirection) BlockFaceLookup.findEnumByFace(EnumDirection.class, blockFace);
        ItemActionContext context = new ItemActionContext(server, entityPlayer, enumHand, stack, new MovingObjectPositionBlock(new Vec3D(location.getX(), location.getY(), location.getZ()), direction, position, false));
        EnumInteractionResult result = item.a(context);

        // Only a result of exactly EnumInteractionResult.d leads to the second call without a hit.
        // Its own result and stack then replace the first ones.
        if (result == EnumInteractionResult.d) {
            InteractionResultWrapper<ItemStack> itemStackInteractionResultWrapper = item.a(server, entityPlayer, enumHand);
            EnumInteractionResult enumInteractionResult = itemStackInteractionResultWrapper.a();
            return new ItemResult(ActionResult.fromEnum(enumInteractionResult), CraftItemStack.asCraftMirror(itemStackInteractionResultWrapper.b()));
        } else {
            // Only the sign step depends on result.a(); the trapdoor step below runs whatever the
            // result was.
            if (result.a() && item instanceof ItemSign) {
                TileEntity tileEntity = server.c_(position.a(direction));
                if (tileEntity instanceof TileEntitySign tileEntitySign)
                    entityPlayer.a(tileEntitySign);
            }

            // A trapdoor item used on a trapdoor: write the placement state straight into the clicked position
            if(item instanceof ItemBlock itemBlock && itemBlock.e() instanceof BlockTrapdoor blockTrapdoor && server.a_(position).b() instanceof BlockTrapdoor && context.k().o().d()) {
                // The block's own state for the context is taken first, then its facing and half
                // are overwritten.
                BlockActionContext blockActionContext = new BlockActionContext(context);
                IBlockData block = blockTrapdoor.a(blockActionContext);
                // The half is chosen by whether the difference of the two values exceeds 0.5. A
                // difference of exactly 0.5 gives BlockPropertyHalf.b.
                block = block.a(BlockFacingHorizontal.aD, blockActionContext.k()).a(BlockTrapdoor.b, blockActionContext.l().d - (double) blockActionContext.a().v() > 0.5D ? BlockPropertyHalf.a : BlockPropertyHalf.b);
                // This runs after the item's own call, so it overwrites whatever that call left at
                // the clicked position.
                server.A(position).a(position, block, false);
            }

            // On this path the result wraps the stack used in the interaction, not a fresh read of
            // the inventory.
            return new ItemResult(ActionResult.fromEnum(result), CraftItemStack.asCraftMirror(stack));
        }
    }

    @Override
    public void refreshInventory(Player bukkit) {
        ((CraftPlayer)bukkit).getHandle().w();
    }

    @Override
    public int getSelectedSlot(Player player) {
        return ((CraftPlayer)player).getHandle().bP.j;
    }

    @Override
    public void writeSlot(PacketContainer packet, EnumWrappers.ItemSlot slot, org.bukkit.inventory.ItemStack item) {
        List equipment = (List) packet.getModifier().withType(List.class).read(0);

        // The ProtocolLib constant name is lowercased before the lookup, e.g. MAINHAND becomes
        // "mainhand". The new pair is appended after whatever the packet already held and does not
        // replace an existing pair for that slot.
        equipment.add(new Pair(EnumItemSlot.a(slot.name().toLowerCase()), CraftItemStack.asNMSCopy(item)));

        packet.getModifier().withType(List.class).write(0,equipment);
    }

    @Override
    public void attackEntity(Player player, Entity bukkit) {
        ((CraftPlayer)player).getHandle().d(((CraftEntity)bukkit).getHandle());
    }

    @Override
    public void interactEntity(Player player, Entity bukkit) {
        ((CraftPlayer)player).getHandle().a(((CraftEntity)bukkit).getHandle(), EnumHand.a);
    }

    @Override
    public Object getEffect(PotionEffectType bukkit) {
        return MobEffectList.a(bukkit.getId());
    }

    @Override
    public void updateBlocks(Player player, Location from, Location to) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        double deltaX = to.getX() - from.getX();
        double deltaZ = to.getZ() - from.getZ();
        // This is the squared horizontal distance. 0.0025000002 is about 0.05 squared, so moves
        // shorter than about 0.05 blocks keep the current body yaw.
        float rot = (float) (deltaX * deltaX + deltaZ * deltaZ);
        float bodyYaw = entityPlayer.aT;

        if (rot > 0.0025000002F) {
            // 57.295776 is 180/π and turns the radian angle into degrees.
            float yaw = (float) MathHelper.d(deltaZ, deltaX) * 57.295776F - 90.0F;
            float yawDifference = MathHelper.e(MathHelper.g(entityPlayer.dw()) - yaw);

            // When the movement direction differs from dw() by between 95 and 265 degrees, the
            // body faces the opposite way. For example, a difference of 180 gives yaw − 180.
            bodyYaw = 95.0F < yawDifference && yawDifference < 265.0F ? yaw - 180.0F : yaw;
        }

        // The body yaw is eased toward the target rather than set outright.
        this.smoothRotate(entityPlayer, bodyYaw);
    }

    /**
     * Moves aT 30% of the way to the target, then keeps it within 75 degrees of dw(). Example: an
     * offset of 60 sets aT to dw() − 60; since 3600 > 2500, 12 is then added, leaving dw() − 48.
     */
    private void smoothRotate(EntityPlayer player, float targetYaw) {
        float turn = MathHelper.g(targetYaw - player.aT);

        player.aT += turn * 0.3F;
        float offset = MathHelper.g(player.dw() - player.aT);

        if (offset < -75F) {
            offset = -75F;
        }

        if (offset >= 75F) {
            offset = 75F;
        }

        player.aT = player.dw() - offset;

        // 2500 is 50 squared, so this tests |offset| > 50 for either sign.
        if (offset * offset > 2500F) {
            player.aT += offset * 0.2F;
        }
    }

    /**
     * The collection is copied into a new ArrayList, so later changes to the caller's collection
     * don't reach the packet.
     */
    @Override
    public void sendItems(Player player, @NotNull Collection list) {
        ((CraftPlayer)player).getHandle().b.a(new ClientboundCustomChatCompletionsPacket(ClientboundCustomChatCompletionsPacket.Action.a, new ArrayList<>(list)));
    }

    /**
     * Same as sendItems but with Action.b; the collection is copied in the same way.
     */
    @Override
    public void sendInventoryUpdate(Player player, @NotNull Collection list) {
        ((CraftPlayer)player).getHandle().b.a(new ClientboundCustomChatCompletionsPacket(ClientboundCustomChatCompletionsPacket.Action.b, new ArrayList<>(list)));
    }

    @Override
    public void resetCooldowns(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        // Only the packets change. The player's equipment is untouched, and resetState builds the
        // same packet from the live items.
        PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), emptyEquipment);
        entityPlayer.x().k().a.a(entityPlayer, packet);
        entityPlayer.b.a(packet);
    }

    @Override
    public void resetState(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        // Items are read per slot at call time, so any change made since resetCooldowns is
        // included.
        List<Pair<EnumItemSlot, ItemStack>> list = new ArrayList<>();

        for(EnumItemSlot value : EnumItemSlot.values())
            list.add(new Pair(value, entityPlayer.c(value)));

        PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment(player.getEntityId(), list);
        entityPlayer.x().k().a.a(entityPlayer, packet);
        entityPlayer.b.a(packet);
    }
}
