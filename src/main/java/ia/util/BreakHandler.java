package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.api.Events.CustomBlockBreakEvent;

import ia.nms.actionbar.ActionBars;
import ia.nms.equipment.ItemUseHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Survival breaking of custom blocks: while a player keeps hitting one, it counts the block's own
 * breaking time, shows the cracks, and at the end breaks it (CustomBlockBreakEvent, then
 * PreCustomBlockBreakEvent, which drops and removes it). Vanilla breaks of these blocks are cancelled.
 */
public final class BreakHandler implements Listener {
    /** a player who stopped swinging for this long stopped breaking */
    private static final long SWING_TIMEOUT_MILLIS = 400;
    private static final MaterialSettings CUSTOM_BREAKING = new MaterialSettings(true);
    private static final MaterialSettings VANILLA_BREAKING = new MaterialSettings(false);
    private static BreakHandler instance;

    private final Map<Player, Digging> digging = new ConcurrentHashMap<>();
    private BukkitTask task;

    public static BreakHandler getInstance() {
        if (instance == null) {
            instance = new BreakHandler();
        }
        return instance;
    }

    public static boolean isBreaking(Player player) {
        return instance != null && instance.digging.containsKey(player);
    }

    /** How blocks of this type are broken: custom breaking for the types that carry solid custom blocks. */
    public static MaterialSettings getMaterialSettings(Material type) {
        return CustomBlock.isCustomBlockMaterial(type) && !CustomBlock.isWireBlockType(type) ? CUSTOM_BREAKING : VANILLA_BREAKING;
    }

    public void register() {
        EventHelper.registerListenerOnce(this, Main.getInstance());
        if (task == null) {
            task = TaskScheduler.runSyncTimer((Consumer<BukkitRunnable>) runnable -> tick(), 1L, 1L);
        }
    }

    public void unregister() {
        EventHelper.unregisterListener(this);
        if (task != null) {
            task.cancel();
            task = null;
        }
        for (Map.Entry<Player, Digging> entry : digging.entrySet()) {
            entry.getValue().showProgress(entry.getKey(), -1);
        }
        digging.clear();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    void onLeftClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.LEFT_CLICK_BLOCK || event.getClickedBlock() == null) {
            return;
        }
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        Digging current = digging.remove(player);
        if (current != null && !current.block.equals(block)) {
            current.showProgress(player, -1);
        }
        if (player.getGameMode() != GameMode.SURVIVAL || !getMaterialSettings(block.getType()).customBreaking) {
            return;
        }
        CachedRegion region = PluginInstance.getInstance().getRegion(block);
        if (region == null || !region.isCustomBlock(block)) {
            return;
        }
        CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(region.getBlockId(block));
        if (customBlock == null) {
            return;
        }
        if (CustomBlockListener.cancelBreakWrongTool && !customBlock.properties.canBreakWith(player.getInventory().getItemInMainHand())) {
            if (CustomBlockListener.sendActionBar) {
                ActionBars.sendActionBar(player, Main.language.get("wrong-tool"));
            }
            return;
        }
        digging.put(player, current != null && current.block.equals(block) ? current : new Digging(block, customBlock));
    }

    @EventHandler
    void onSwing(PlayerAnimationEvent event) {
        Digging current = digging.get(event.getPlayer());
        if (current != null) {
            current.lastSwing = System.currentTimeMillis();
        }
    }

    @EventHandler
    void onQuit(PlayerQuitEvent event) {
        digging.remove(event.getPlayer());
    }

    private void tick() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Player, Digging>> iterator = digging.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Player, Digging> entry = iterator.next();
            Player player = entry.getKey();
            Digging current = entry.getValue();
            if (!player.isOnline() || player.getGameMode() != GameMode.SURVIVAL
                    || current.block.getType() != current.type || now - current.lastSwing > SWING_TIMEOUT_MILLIS) {
                iterator.remove();
                current.showProgress(player, -1);
                continue;
            }
            current.ticks++;
            if (current.ticks < current.ticksToBreak) {
                current.showProgress(player, current.ticks * 10 / current.ticksToBreak);
                continue;
            }
            iterator.remove();
            current.showProgress(player, -1);
            breakBlock(player, current);
        }
    }

    private static void breakBlock(Player player, Digging current) {
        CachedRegion region = PluginInstance.getInstance().getRegion(current.block);
        if (!region.isCustomBlock(current.block)) {
            return;
        }
        if (EventHelper.fireEvent(new CustomBlockBreakEvent(player, current.block, current.customBlock))) {
            PreCustomBlockBreakEvent event = new PreCustomBlockBreakEvent(player, current.block, current.customBlock, region);
            // broken with a tool it doesn't allow (when that doesn't stop the breaking): no drop
            event.setShouldDrop(current.customBlock.properties.canBreakWith(player.getInventory().getItemInMainHand()));
            EventHelper.fireEvent(event);
        }
    }

    /** How the blocks of a vanilla type are broken. */
    public static final class MaterialSettings {
        /** broken by this handler, not by vanilla */
        public final boolean customBreaking;

        MaterialSettings(boolean customBreaking) {
            this.customBreaking = customBreaking;
        }
    }

    /** A player hitting a custom block. */
    private static final class Digging {
        final Block block;
        final Material type;
        final CustomBlock customBlock;
        final int ticksToBreak;
        final int animationId = ThreadLocalRandom.current().nextInt(Integer.MIN_VALUE, -1);
        long lastSwing = System.currentTimeMillis();
        int ticks;

        Digging(Block block, CustomBlock customBlock) {
            this.block = block;
            this.type = block.getType();
            this.customBlock = customBlock;
            this.ticksToBreak = Math.max(1, Math.round(customBlock.properties.hardness * 20));
        }

        /** Shows the cracks (0-9) to the players near; -1 removes them. */
        void showProgress(Player player, int stage) {
            ItemUseHelper.sendBlockBreakAnimation(player, block.getLocation().toVector(), stage, animationId);
        }
    }
}
