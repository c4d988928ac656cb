/*
 * Places either a custom block or a vanilla material when an action fires. Interact events place
 * two ticks later at the clicked block or its neighbour, while other events place at the block the
 * player targets. Both paths reject empty, broken or custom items first.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ia.nms.block.BlockVisuals;
import ia.nms.equipment.ItemUseHelper;

public class PlaceBlockAction extends ConsumableAction {
    /**
     * Exactly one of customBlockTarget and materialTarget is set, depending on which constructor
     * ran.
     */
    final CustomBlock customBlockTarget;
    final Material materialTarget;
    private final PlaceTarget mode;

    public PlaceBlockAction(CustomBlock customBlock, PlaceTarget mode, boolean consume) {
        super(consume);
        this.customBlockTarget = customBlock;
        this.mode = mode;
        this.materialTarget = null;
    }

    public PlaceBlockAction(Material targetBlock, PlaceTarget mode, boolean consume) {
        super(consume);
        this.materialTarget = targetBlock;
        this.mode = mode;
        this.customBlockTarget = null;
    }

    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack clone, Player player) {
        return handleBlock(event, player, clone, player.getLocation().getBlock());
    }

    @Override
    public ActionResult handle(Event event, Block block,  CustomItemStack item, ItemStack clone, Player player) {
        return handleBlock(event, player, clone, block);
    }

    @Override
    public ActionResult handle(PlayerInteractEvent event, CustomItemStack item, ItemStack cursor) {
        // A click on air has no block, and an empty, broken or custom cursor cannot place, so both
        // fail at once.
        if (event.getClickedBlock() == null) return ActionResult.fail(cursor);
        if (cursor == null || cursor.getType() == Material.AIR || ItemUtils.isBroken(cursor) || CustomItemBase.isCustom(cursor)) return ActionResult.fail(cursor);
        // Runs two ticks later, so the success returned below does not mean a block was placed;
        // the item is consumed only if the deferred placement succeeds.
        TaskScheduler.runSyncLater(() -> {
            Player p = event.getPlayer();
            Block to;
            // mode chooses the target only for the material path; the custom path passes the event
            // to the custom block placer instead.
            if (mode == PlaceTarget.CLICKED) {
                to = event.getClickedBlock();
            } else {
                to = event.getClickedBlock().getRelative(event.getBlockFace());
            }
            boolean s = false;
            if (customBlockTarget != null) {
                s = PluginInstance.getInstance().customBlockPlacer.tryPlaceOnBlock(event, customBlockTarget, customBlockTarget.clone(), false, false);
            } else if (materialTarget != null) {
                // Returning here leaves the item unconsumed when canPlaceStone rejects the block.
                if (!BlockUtils.canPlaceStone(to, p)) return;
                to.setType(materialTarget);
                BlockVisuals.playPlaceSound(to);
                s = true;
            }
            if (!s) return;
            if (consumeOnUse) ItemUtils.decrementAmount(cursor);
        }, 2L);

        return ActionResult.success(cursor);
    }

    private ActionResult handleBlock(Event event, Player player, ItemStack clone, Block sourceBlock) {
        if (clone == null || clone.getType() == Material.AIR || ItemUtils.isBroken(clone) || CustomItemBase.isCustom(clone)) return ActionResult.fail();
        // The target comes from the player's line of sight, counting fluids.
        Block to = ItemUseHelper.getTargetBlockFluid(player);
        if (!BlockUtils.canPlaceStone(to, player)) return ActionResult.fail();
        boolean s = false;
        if (customBlockTarget != null) {
            s = customBlockTarget.placeAt(to);
            if (s) {
                customBlockTarget.renderer.playEffects(to.getLocation());
            }
        } else if (materialTarget != null) {
            to.setType(materialTarget);
            BlockVisuals.playPlaceSound(to);
            s = true;
        }
        if (!s) return ActionResult.fail();

        // The swing animation and consumption happen only after a successful placement.
        ItemUseHelper.sendSwingAnimation(player, EquipmentSlot.HAND);
        if (consumeOnUse) ItemUtils.decrementAmount(clone);
        return ActionResult.success();
    }
}
