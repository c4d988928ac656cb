package ia.util;

import dev.lone.itemsadder.api.Events.FurniturePlaceSuccessEvent;

import ia.nms.EntityTypeHelpers;
import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * The "furniture" interaction of a custom item: the item is placed in the world as an invisible armor stand
 * wearing it, or as an item frame holding it. A placed furniture is known by its item.
 */
public class FurnitureBehavior {
    public final CustomItemStack item;
    private final String permission;
    private final boolean itemFrame;
    private final boolean solid;
    private final boolean preventOverlap;
    private final boolean rotatableItem;
    private final boolean yawLocked;
    private final boolean pitchLocked;
    private final boolean keepItem;
    private final Material blockDrop;

    /**
     * @param itemFrame     placed as an item frame instead of an armor stand
     * @param solid         fills the block it stands in with a barrier
     * @param rotatableItem a sneaking player rotates the item of its item frame
     * @param yawLocked     a player sitting on it faces where it faces
     * @param pitchLocked   a player sitting on it looks straight ahead
     * @param keepItem      its item is not dropped when it is broken
     * @param blockDrop     the block it leaves where it stood when it is broken (null: none)
     */
    public FurnitureBehavior(CustomItemStack item, String permission, boolean itemFrame, boolean solid,
                             boolean preventOverlap, boolean rotatableItem, boolean yawLocked, boolean pitchLocked,
                             boolean keepItem, Material blockDrop) {
        this.item = item;
        this.permission = permission;
        this.itemFrame = itemFrame;
        this.solid = solid;
        this.preventOverlap = preventOverlap;
        this.rotatableItem = rotatableItem;
        this.yawLocked = yawLocked;
        this.pitchLocked = pitchLocked;
        this.keepItem = keepItem;
        this.blockDrop = blockDrop;
    }

    public String getPermission() {
        return permission;
    }

    /** Whether it can't be placed where it would overlap its placer. */
    public boolean preventsOverlap() {
        return preventOverlap;
    }

    public boolean canRotateItem() {
        return rotatableItem;
    }

    public boolean isYawLocked() {
        return yawLocked;
    }

    public boolean isPitchLocked() {
        return pitchLocked;
    }

    /** How many barrier blocks it fills: 1 when solid, else 0. */
    public int getBlockAmount() {
        return solid ? 1 : 0;
    }

    public boolean hasBlockDrop() {
        return blockDrop != null;
    }

    public boolean keepsItem() {
        return keepItem;
    }

    /** Puts its block drop where the furniture stood, once its own barrier has been taken away. */
    public void restoreBlock(Entity furniture) {
        Block block = furniture.getLocation().getBlock();
        TaskScheduler.runSyncLater(() -> {
            if (block.getType().isAir()) {
                block.setType(blockDrop);
            }
        }, 1L);
    }

    /**
     * Places the furniture in the block (for an item frame: on the clicked face), using up one item of the
     * player's hand unless in creative mode.
     *
     * @return the placed entity, or null when it doesn't fit there
     */
    public Entity place(ItemStack stack, Block block, EquipmentSlot hand, Player player,
                        FurnitureInteractListener listener, BlockFace face) {
        // placed from a block item, the block already holds the item's own block, which the cancelled placing takes back
        boolean placing = block.getType() == stack.getType();
        Material there = placing ? Material.AIR : block.getType();
        if (there.isSolid() || (solid && !there.isAir())) {
            return null;
        }
        World world = block.getWorld();
        ItemStack placed = stack.clone();
        placed.setAmount(1);

        Entity entity;
        float yaw = BlockUtils.getPlayerYaw(player, true);
        if (itemFrame) {
            BlockFace facing = face == null ? BlockFace.UP : face;
            ItemStack shown = hideName(placed);
            Location loc = block.getLocation();
            entity = world.spawn(loc, ItemFrame.class, frame -> {
                frame.setFacingDirection(facing, true);
                frame.setItem(shown);
                EntityTypeHelpers.setVisible(frame, false);
                if (facing == BlockFace.UP || facing == BlockFace.DOWN) {
                    frame.setRotation(BlockUtils.yawToRotation(yaw));
                } else {
                    frame.setRotation(Rotation.NONE);
                }
            });
        } else {
            Location loc = new Location(world, block.getX() + 0.5D, block.getY(), block.getZ() + 0.5D, yaw, 0.0F);
            entity = world.spawn(loc, ArmorStand.class, stand -> {
                stand.getEquipment().setItem(EquipmentSlot.HEAD, placed);
                EntityTypeHelpers.setVisible(stand, false);
            });
        }
        if (entity == null) {
            return null;
        }
        if (solid && placing) {
            TaskScheduler.runSyncLater(() -> block.setType(Material.BARRIER), 1L);
        } else if (solid) {
            block.setType(Material.BARRIER);
        }

        if (player.getGameMode() != GameMode.CREATIVE) {
            if (hand == EquipmentSlot.OFF_HAND) {
                ItemUtils.consumeOffHand(player);
            } else {
                ItemUtils.consumeMainHand(player);
            }
        }
        EventHelper.fireEvent(new FurniturePlaceSuccessEvent(player, entity, this));
        return entity;
    }

    // An item frame shows the name of its item: the name is kept aside (restored when the furniture is broken) and
    // emptied, not removed, so the display compound it is restored into stays.
    private static ItemStack hideName(ItemStack stack) {
        NItem nItem = new NItem(stack);
        NCompound display = nItem.getCompound("display");
        if (display == null || !display.hasKey("Name")) {
            return stack;
        }
        nItem.set("IAOrigName", display.getString("Name"));
        display.setString("Name", "{\"text\":\"\"}");
        nItem.save();
        return nItem.getItem();
    }

    /** Shows the item an action left on a placed furniture. */
    public static void applyResult(Entity furniture, ItemStack result) {
        if (furniture instanceof ArmorStand) {
            ((ArmorStand) furniture).getEquipment().setItem(EquipmentSlot.HEAD, result);
        } else if (furniture instanceof ItemFrame) {
            ((ItemFrame) furniture).setItem(result);
        }
    }

    /** The furniture behaviour of a placed entity, null if it isn't a furniture. */
    public static FurnitureBehavior of(Entity entity) {
        ItemStack stack = itemOf(entity);
        if (stack == null || !CustomItemStack.isCustomItem(stack)) {
            return null;
        }
        CustomItemStack custom = PluginInstance.getInstance().getCustomItem(stack);
        if (custom == null) {
            return null;
        }
        Object behavior = custom.interactions.get("furniture");
        return behavior instanceof FurnitureBehavior ? (FurnitureBehavior) behavior : null;
    }

    static ItemStack itemOf(Entity entity) {
        if (entity instanceof ArmorStand) {
            return ((ArmorStand) entity).getHelmet();
        }
        if (entity instanceof ItemFrame) {
            return ((ItemFrame) entity).getItem();
        }
        return null;
    }

    public static boolean isFurnitureEntity(Entity entity) {
        return of(entity) != null;
    }

    /** Takes off the hidden name that older versions gave to furniture entities. */
    public static void clearFurniture(Entity entity) {
        entity.setCustomName(null);
    }
}
