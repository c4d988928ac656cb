/*
 * Turns item use, slot refreshes, potion effects, equipment changes and player nudges into server
 * actions and raw client packets for the Bukkit player API. Most members are static and stateless.
 * The exceptions are `useItem`, `sendSlot`, the 1.19+ effect packet and the equipment refresh
 * calls, which go through the `PlayerInteraction` handler held by one lazily created instance.
 * Packet field layouts change by server version, so several builders branch on version checks and
 * try the newest version first. The nudge methods lift a player by 0.005, and `isMicroTeleport`
 * recognises the teleport event that lift produces.
 */
package ia.nms.equipment;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.utility.MinecraftReflection;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;

import ia.util.BlockUtils;
import ia.util.PacketSender;
import ia.util.SoundPlayer;
import ia.nms.packet.EquipmentPacket;
import ia.nms.packet.EquipmentPacketBuilder;
import ia.nms.packet.EquipmentPacket116;
import ia.nms.packet.EquipmentPacket117;
import ia.nms.packet.EquipmentPacket118;
import ia.nms.packet.SetSlotExtendedPacket;
import ia.nms.packet.SetSlotPacket;
import ia.nms.block.BlockVisuals;
import ia.nms.abilities.PlayerAbilityManager;
import ia.nms.collision.Collisions;
import ia.nms.core.ReflectionUtil;
import config.ServerVersionCheck;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.EntityEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Helpers for item use, inventory slot packets and client-side player effects.
 */
public final class ItemUseHelper {
    /**
     * Index of hotbar slot 0 in the player inventory window (window 0), where slots 36 to 44 are
     * the hotbar; for example, held slot 3 maps to window slot 39.
     */
    public static final int HOTBAR_START_SLOT = 36;

    private static ItemUseHelper instance;

    /**
     * Obtained once from `ReflectionUtil` for the `PlayerInteraction` interface and kept for the
     * life of the single instance.
     */
    private final PlayerInteraction handler;

    ItemUseHelper() {
        this.handler = (PlayerInteraction) ReflectionUtil.createImpl(PlayerInteraction.class, this);
    }

    /**
     * Creates the instance on first call and returns the same one afterwards, so every caller
     * shares one handler.
     */
    private static ItemUseHelper getInstance() {
        if (instance == null)
            instance = new ItemUseHelper();
        return instance;
    }

    public static PlayerInteraction getHandler() {
        return getInstance().handler;
    }

    public static ActionResult useItem(Player player, ItemStack stack, EquipmentSlot slot, Block clickedBlock, BlockFace clickedFace) {
        // Cloned before the handler runs, so the later checks still see the item as it was before
        // the interaction changed the live stack.
        ItemStack originalItem = stack.clone();
        Location lookLocation = clickedBlock.getLocation();

        // Only for block items, the target point becomes the ray hit within 8 blocks of the eyes;
        // if the trace returns null, the clicked block's corner location is kept.
        if (stack.getType().isBlock()) {
            Vector vector = Collisions.traceDistance(player.getEyeLocation(), 8);
            if (vector != null)
                lookLocation = vector.toLocation(clickedBlock.getWorld());
        }

        ItemResult result = getHandler().interact(player, slot, lookLocation, clickedFace);

        // A CONSUME result with a returned stack means the handler produced a replacement item. A
        // CONSUME result with a null stack means one item is used up in place, outside creative
        // mode; for example, an amount of 5 becomes 4.
        if (result.result == ActionResult.CONSUME) {
            if (result.stack != null) {
                boolean updatedInInventory = false;

                // Play placement sounds
                Material stackMaterial = stack.getType();
                Material newMat = result.stack.getType();
                // Emptying sounds are keyed on the item used. Flint and steel and both full
                // buckets also force the slot write, even when the returned stack equals the
                // original.
                switch (stackMaterial) {
                    case FLINT_AND_STEEL:
                        SoundPlayer.playSound(clickedBlock.getLocation(), SoundCategory.BLOCKS, Sound.ITEM_FLINTANDSTEEL_USE);
                        updatedInInventory = true;
                        break;
                    case WATER_BUCKET:
                        SoundPlayer.playSound(clickedBlock.getLocation(), SoundCategory.BLOCKS, Sound.ITEM_BUCKET_EMPTY);
                        updatedInInventory = true;
                        break;
                    case LAVA_BUCKET:
                        SoundPlayer.playSound(clickedBlock.getLocation(), SoundCategory.BLOCKS, Sound.ITEM_BUCKET_EMPTY_LAVA);
                        updatedInInventory = true;
                        break;
                }
                // Filling sounds are keyed on the returned item, so an empty bucket that comes
                // back full plays the fill sound.
                switch (newMat) {
                    case WATER_BUCKET:
                        SoundPlayer.playSound(clickedBlock.getLocation(), SoundCategory.BLOCKS, Sound.ITEM_BUCKET_FILL);
                        updatedInInventory = true;
                        break;
                    case LAVA_BUCKET:
                        SoundPlayer.playSound(clickedBlock.getLocation(), SoundCategory.BLOCKS, Sound.ITEM_BUCKET_FILL_LAVA);
                        updatedInInventory = true;
                        break;
                }
                // Any other change to the item, such as damage or amount, also causes the returned
                // stack to be written back into the slot.
                if (!originalItem.equals(result.stack))
                    updatedInInventory = true;

                if (updatedInInventory) {
                    player.getEquipment().setItem(slot, result.stack);
                }
            } else if (player.getGameMode() != GameMode.CREATIVE) {
                stack.setAmount(stack.getAmount() - 1);
            }
        }

        // Any non-FAIL result while the player is not sneaking plays the break sound that
        // `BlockVisuals` gives the placed block's material. Nearby players hear it at the traced
        // point.
        if (result.result != ActionResult.FAIL && !player.isSneaking()) {
            if (originalItem.getType() != Material.AIR && originalItem.getType().isBlock()) {
                for (Player p : (List<Player>) BlockUtils.getNearbyPlayers(lookLocation)) {
                    p.playSound(lookLocation, BlockVisuals.getHandler().getBreakSound(originalItem.getType()), 1.0f, 1.0f);
                }
            }
        }

        return result.result;
    }

    public static void sendSwingAnimation(Player player, EquipmentSlot hand) {
        final PacketContainer animation = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ANIMATION, true);

        animation.getEntityModifier(player.getWorld()).write(0, player);
        // Writes the second integer field. Animation id 0 swings the main arm, and 3 swings the
        // off-hand arm for any other slot.
        animation.getIntegers().write(1, hand == EquipmentSlot.HAND ? 0 : 3);
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(player, animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resendOffhandItem(Player player) {
        // Window slot 45 is the off-hand in the player inventory window.
        sendSlotInWindow(player, player.getInventory().getItemInOffHand(), 45, 0);
    }

    public static void sendHeldItem(Player player, ItemStack stack) {
        sendSlotInWindow(player, stack, HOTBAR_START_SLOT + player.getInventory().getHeldItemSlot(), 0);
    }

    public static void sendOffhandItem(Player player, ItemStack stack) {
        player.getInventory();
        sendSlotInWindow(player, stack, 45, 0);
    }

    public static void sendHotbarItem(Player player, ItemStack stack, int i) {
        player.getInventory();
        sendSlotInWindow(player, stack, HOTBAR_START_SLOT + i, 0);
    }

    public static void resendHotbar(Player player) {
        sendHotbar(player, true);
    }

    /**
     * With `all` false, the currently held slot is skipped, so only the other eight hotbar slots
     * are resent.
     */
    public static void sendHotbar(Player player, boolean all) {
        final int heldItem = player.getInventory().getHeldItemSlot();
        PlayerInventory inventory = player.getInventory();

        int j = HOTBAR_START_SLOT;
        for (int i = 0; i <= 8; i++) {
            if (all || heldItem != i) {
                sendSlotInWindow(player, inventory.getItem(i), j, 0);
            }
            j += 1;
        }
    }

    public static void sendSlot(Player player, ItemStack stack, int slot) {
        // Uses the value returned by the handler's `getSelectedSlot` as the window id, unlike the
        // other senders here, which always use window 0.
        sendSlotInWindow(player, stack, slot, getInstance().handler.getSelectedSlot(player));
    }

    public static void sendSlotInWindow(Player player, ItemStack stack, int slot, int windowId) {
        // A null stack is sent as air, which shows the slot as empty on the client.
        if (stack == null)
            stack = new ItemStack(Material.AIR);

        final SetSlotPacket slotPacket;
        // From 1.17 the extended packet type is used. Window, item and slot are set before `send`.
        if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_17_R1)) {
            slotPacket = new SetSlotExtendedPacket();
        } else {
            slotPacket = new SetSlotPacket();
        }
        slotPacket.setWindowId(windowId);
        slotPacket.setItem(stack);
        slotPacket.setSlot(slot);
        slotPacket.send(player);
    }

    public static void refreshEquipment(Player player) {
        getHandler().resetCooldowns(player);
    }

    public static void resendEquipment(Player player) {
        getHandler().resetState(player);
    }

    public static String slotName(EquipmentSlot slot) {
        // Returns null for any slot constant not listed here.
        switch (slot) {
            case HAND:
                return "mainhand";
            case OFF_HAND:
                return "offhand";
            case HEAD:
                return "head";
            case CHEST:
                return "chest";
            case LEGS:
                return "legs";
            case FEET:
                return "feet";
        }

        return null;
    }

    public static void sendPotionEffect(Player player, PotionEffectType effectType, byte duration, byte multiplier, byte flags) {
        PacketSender.sendPacket(player, createEffectPacket(effectType, duration, multiplier, flags, player.getEntityId()));
    }

    /**
     * The duration arrives as a byte and is widened to an int, so it ranges from -128 to 127. The
     * multiplier is an int only as a parameter and is always written back as a byte.
     */
    private static PacketContainer createEffectPacket(PotionEffectType effectType, byte duration, int multiplier, byte flags, int entityId) {
        PacketContainer effectPackage = new PacketContainer(PacketType.Play.Server.ENTITY_EFFECT);

        effectPackage.getIntegers().write(0, entityId);

        // Three field layouts. In 1.19+ the effect is written as the object from the handler. In
        // 1.18.2+ it is the numeric id in the second integer, and the duration moves to the third
        // integer. Older versions put the id in byte 0 and shift the amplifier and flags down one
        // byte each.
        if (ServerVersionCheck.isMc119Plus) {
            effectPackage.getModifier().write(1, getHandler().getEffect(effectType));
            effectPackage.getBytes().write(0, (byte) multiplier);
            effectPackage.getIntegers().write(1, (int) duration);
            effectPackage.getBytes().write(1, flags);
        } else if (ServerVersionCheck.isMc1182Plus) {
            effectPackage.getIntegers().write(1, effectType.getId());
            effectPackage.getBytes().write(0, (byte) multiplier);
            effectPackage.getIntegers().write(2, (int) duration);
            effectPackage.getBytes().write(1, flags);
        } else {
            effectPackage.getBytes().write(0, (byte) effectType.getId());
            effectPackage.getBytes().write(1, (byte) multiplier);
            effectPackage.getIntegers().write(1, (int) duration);
            effectPackage.getBytes().write(2, flags);
        }

        return effectPackage;
    }

    /**
     * First tells the client to drop the effect. If the server still holds that effect, removing
     * and re-adding it sends the real values back to the client.
     */
    public static void resetPotionEffect(Player player, PotionEffectType effectType) {
        PacketContainer remove = new PacketContainer(PacketType.Play.Server.REMOVE_ENTITY_EFFECT);
        remove.getIntegers().write(0, player.getEntityId());
        remove.getEffectTypes().write(0, effectType);
        PacketSender.sendPacket(player, remove);

        PotionEffect applied = player.getPotionEffect(effectType);
        if (applied != null) {
            player.removePotionEffect(effectType);
            player.addPotionEffect(applied);
        }
    }

    /**
     * Matches the 0.005 upward lift made by `nudgeTimed`. X and Z must be exactly equal, and the Y
     * gain must fall between 0.0049 and 0.00509; for example, 64.0 to 64.005 matches. The cause
     * must be PLUGIN, which is Bukkit's cause for a plain `teleport(Location)`.
     */
    public static boolean isMicroTeleport(PlayerTeleportEvent event) {
        return event.getCause() == PlayerTeleportEvent.TeleportCause.PLUGIN &&
                event.getFrom().getX() == event.getTo().getX() &&
                event.getFrom().getZ() == event.getTo().getZ() &&
                event.getTo().getY() - event.getFrom().getY() >= 0.0049f &&
                event.getTo().getY() - event.getFrom().getY() <= 0.00509f;
    }

    public static void refreshAbilities(Player player) {
        PlayerAbilityManager.getAbilityHandler().refreshAbilities(player);
    }

    public static void nudge(Player player) {
        // Delegates with a fixed time value; `nudgeTimed` does not read that value.
        nudgeTimed(player, 0x1770L);
    }

    /**
     * Lifts the player 0.005 on Y, calls `setAbilities` on the ability handler, then zeroes
     * velocity so the teleport adds no motion.
     */
    public static void nudgeTimed(Player player, long time) {
        Location newLocation = player.getLocation();
        newLocation.setY(newLocation.getY() + 0.005D);
        player.teleport(newLocation);
        PlayerAbilityManager.getAbilityHandler().setAbilities(player, false, true, 0.0f);
        player.setVelocity(new Vector(0, 0, 0));
    }

    public static void sendBlockBreakAnimation(Player player, Vector target, int progress, int entityId) {
        PacketContainer blockBreakPacket = new PacketContainer(PacketType.Play.Server.BLOCK_BREAK_ANIMATION);

        blockBreakPacket.getBlockPositionModifier().write(0, new BlockPosition(target));
        // The first integer is the breaker's entity id and the second is the break progress.
        blockBreakPacket.getIntegers().write(0, entityId).write(1, progress);

        // Goes to every player in the same world within 6 blocks of `player`, including `player`
        // itself at distance 0.
        for (Player aplayer : player.getLocation().getWorld().getPlayers()) {
            if (aplayer.getLocation().distance(player.getLocation()) <= 6) {
                PacketSender.sendPacket(aplayer, blockBreakPacket, false);
            }
        }
    }

    public static Block getTargetBlockFluid(Player player) {
        // The ray looks at most 8 blocks ahead and passes through materials in the given set. It
        // returns the first block not in that set, or the last block reached.
        return player.getTargetBlock(BlockUtils.passableMaterials, 8);
    }

    public static Block getTargetBlockSolid(Player player) {
        return player.getTargetBlock(BlockUtils.nonSolidMaterials, 8);
    }

    /**
     * Clears the profile public key field on the player's server-side handle.
     */
    public static void clearPublicKey(Player player) {
        try {
            Class<?> profilePublicKeyClass = MinecraftReflection.getProfilePublicKeyClass();
            Class<?> cbPlayerClass = MinecraftReflection.getCraftPlayerClass();

            Object ohandle = cbPlayerClass.getMethod("getHandle").invoke(player);

            // Only fields declared directly on the handle's superclass are checked. The first
            // field of the public key type is set to null and the loop stops. If no such field
            // exists, nothing changes.
            for (Field field : ohandle.getClass().getSuperclass().getDeclaredFields()) {
                if (field.getType() == profilePublicKeyClass) {
                    field.setAccessible(true);
                    field.set(ohandle, null);
                    break;
                }
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void playTotemAnimation(Player player) {
        // Sent only to this player, so only their own client shows the totem status effect.
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_STATUS);
        packet.getIntegers().write(0, player.getEntityId());
        packet.getBytes().write(0, EntityEffect.TOTEM_RESURRECT.getData());
        PacketSender.sendPacket(player, packet);
    }

    public static void sendEquipmentClear(Player player, EnumWrappers.ItemSlot slot, boolean excludeTarget) {
        // A null item marks the slot as empty in the equipment packet.
        sendEquipmentUpdate(player, slot, null, excludeTarget);
    }

    public static void sendEquipmentUpdate(Player player, EnumWrappers.ItemSlot slot, ItemStack newItem, boolean excludeTarget) {
        EquipmentPacket packet = createEquipmentPacket(player, slot, newItem);
        // Below 1.16 no packet is built, so the call does nothing.
        if (packet == null) {
            return;
        }
        // With `excludeTarget` set, the packet's `clear` is called and nothing is sent to
        // `player`.
        if (excludeTarget)
            packet.clear();
        else
            packet.send(player);
    }

    public static EquipmentPacket createEquipmentPacket(Player player, EnumWrappers.ItemSlot slot, ItemStack newItem) {
        EquipmentPacketBuilder packet = null;
        // Newest version first, because the at-least checks also pass for lower versions; for
        // example, a 1.18 server would otherwise match the 1.16 branch. The entity id is set only
        // after a builder is chosen.
        if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_18_R1)) {
            packet = new EquipmentPacket118();
            ((EquipmentPacket118) packet).setEquipment(slot, newItem);
        } else if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_17_R1)) {
            packet = new EquipmentPacket117();
            ((EquipmentPacket117) packet).setEquipment(slot, newItem);
        } else if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R1)) {
            packet = new EquipmentPacket116();
            ((EquipmentPacket116) packet).setEquipment(slot, newItem);
        }
        if (packet == null) {
            return null;
        }
        packet.setEntityId(player.getEntityId());
        return packet;
    }
}
