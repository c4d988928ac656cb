package ia.util;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/** Drops the content's loot ("loots:") of a vanilla block a player breaks and of a mob that dies. */
public class LootListener implements PluginListener {
    private final PluginInstance registry;

    public LootListener(Plugin plugin, PluginInstance registry) {
        this.registry = registry;
        EventHelper.registerListenerOnce(this, plugin);
    }

    /** Not in creative, not for a custom block (it has its own drops), nor when the tool harvests the block itself (shears, silk touch). */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (event.getPlayer().getGameMode() == GameMode.CREATIVE || PluginInstance.isCustomBlock(block)) {
            return;
        }
        ItemStack tool = event.getPlayer().getInventory().getItemInMainHand();
        for (MaterialIngredient rule : registry.blockLoots) {
            if (rule.getMaterial() == block.getType() && rule.isInWorld(block.getWorld()) && rule.isBlockInBiome(block)
                    && !rule.isShearHarvestable(tool, block.getType())) {
                rule.spawnDropsUsing(tool, block.getLocation());
            }
        }
    }

    @EventHandler
    void onDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Player killer = entity.getKiller();
        for (EntityDropRule rule : registry.mobLoots) {
            if (rule.getType() == entity.getType() && (killer != null || !rule.isFromPlayer()) && rule.isInWorld(entity.getWorld())) {
                rule.spawnDropsUsing(killer == null ? null : killer.getInventory().getItemInMainHand(), entity.getLocation());
            }
        }
    }
}
