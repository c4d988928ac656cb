/*
 * Lets custom items with a music_disc interaction play in vanilla jukeboxes. Right-clicking an
 * empty, silent jukebox with such an item stores one copy and its sound in the block's
 * CachedRegion, starts the sound and adds the block to playingBlocks. Another right-click,
 * breaking the block or a hopper insert ejects the disc through dropDiscItem. A repeating async
 * task shows note particles above playing jukeboxes and ejects the disc once the block is no
 * longer a jukebox.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.actionbar.ActionBars;
import ia.nms.text.TextUtil;
import config.ServerVersionCheck;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.Jukebox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class JukeboxListener implements PluginListener {
    /**
     * Used as a set of playing jukebox blocks, with -1 as a placeholder value. Its weakly
     * consistent iterators let the timer remove entries while iterating.
     */
    private final ConcurrentHashMap playingBlocks;
    JukeboxHopperListener hopperListener;

    public JukeboxListener(Plugin plugin) {
        this.playingBlocks = new ConcurrentHashMap();
        EventHelper.registerListenerOnce(this, plugin);
        if (ServerVersionCheck.isMc1201Plus) {
            this.hopperListener = new JukeboxHopperListener(this);
            EventHelper.registerListenerOnce(this.hopperListener, plugin);
        }

        TaskScheduler.runAsyncTimer((Consumer<BukkitRunnable>) (runnable) -> {
            // Particles are shown only for blocks in loaded chunks. A block that is no longer a
            // jukebox is handed to the main thread for removeDisc, and blocks in unloaded chunks
            // leave the set without an eject.
            for (Block b : (ConcurrentHashMap.KeySetView<Block, ?>) this.playingBlocks.keySet()) {
                if (BlockUtils.isBlockChunkLoaded(b)) {
                    b.getWorld().spawnParticle(Particle.NOTE, BlockUtils.blockTopCenter(b), 1);
                    if (b.getType() != Material.JUKEBOX) {
                        TaskScheduler.runSync(() -> {
                            this.removeDisc(b);
                        });
                    }
                } else {
                    this.playingBlocks.remove(b);
                }
            }

        }, 20L, 20L);
    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        EventHelper.unregisterListener(this.hopperListener);
    }

    @EventHandler
    private void onJukeboxInteract(PlayerInteractEvent event) {
        // PlayerInteractEvent fires once per hand, so off-hand calls are skipped and each click is
        // handled once.
        if (!ItemUtils.isOffHand(event)) {
            Block b = event.getClickedBlock();
            // The action is tested first, so getType is only called when a block was clicked and b
            // is not null.
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK && b.getType() == Material.JUKEBOX) {
                Jukebox jukebox = (Jukebox) b.getState();
                // A vanilla record, or a jukebox that is already playing, is left to vanilla
                // behaviour.
                if (jukebox.isPlaying() || jukebox.getRecord().getType() != Material.AIR) {
                    return;
                }

                CachedRegion cachedRegion = PluginInstance.getInstance().getRegion(b);
                // A stored custom disc means this click ejects it rather than inserting a new one.
                if (cachedRegion.getDiscName(b) != null) {
                    this.dropDiscItem(b, cachedRegion);
                } else {
                    if (!CustomItemStack.isCustomItem(event.getItem())) {
                        return;
                    }

                    CustomItemStack customItemStack = PluginInstance.getInstance().getCustomItem(event.getItem());
                    if (customItemStack == null) {
                        return;
                    }

                    if (!customItemStack.interactions.hasKey("music_disc")) {
                        return;
                    }

                    MusicDisc cfg = (MusicDisc) customItemStack.interactions.getValue("music_disc");
                    if (cfg.sound == null) {
                        return;
                    }

                    // Only one item is stored, and only one is consumed from the main hand.
                    ItemStack stack = event.getItem().clone();
                    stack.setAmount(1);
                    String discName = PacketSender.formatName(cfg.name);
                    // The language entry now-playing gets {value} replaced with the formatted disc
                    // name.
                    ActionBars.getProvider().sendActionBarComponent(event.getPlayer(), TextUtil.toNmsComponent(TextUtil.parseLegacyNoItalic(Main.language.get("now-playing").replace("{value}", discName))));
                    cachedRegion.setDiscItem(b, stack);
                    cachedRegion.setDiscSound(b, cfg.sound);
                    SoundPlayer.playSound(b.getLocation(), cfg.sound, SoundCategory.RECORDS, 1.0F, 1.0F);
                    ItemUtils.consumeMainHand(event.getPlayer());
                    this.playingBlocks.put(b, -1);
                }

            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    private void onJukeboxBreak(BlockBreakEvent event) {
        if (!EventHelper.isCustomBlockBreakEvent(event)) {
            if (event.getBlock().getType() == Material.JUKEBOX) {
                this.removeDisc(event.getBlock());
            }
        }
    }

    private void removeDisc(Block block) {
        CachedRegion worldRegion = PluginInstance.getInstance().getRegion(block);
        this.dropDiscItem(block, worldRegion);
    }

    /**
     * Does nothing, not even clearing playingBlocks, when no disc name is stored. The sound is
     * stopped before the item is taken. If takeDiscItem returns null, a warning is logged and the
     * disc is not cleared, but the block still leaves playingBlocks.
     */
    final void dropDiscItem(Block block, CachedRegion worldRegion) {
        String discName = worldRegion.getDiscName(block);
        if (discName == null) {
            return;
        }

        SoundPlayer.stopRecord(block.getLocation(), SoundCategory.RECORDS, discName);
        ItemStack item = worldRegion.takeDiscItem(block);
        if (item == null) {
            Messages.logWarning("Failed to drop custom music disc from jukebox: " + BlockUtils.toCoordString(block.getLocation()));
        } else {
            Location loc = BlockUtils.blockTopCenter(block);
            // The drop point is the top center shifted back by 0.5 on x and z.
            loc.subtract(0.5D, 0.0D, 0.5D);
            block.getWorld().dropItemNaturally(loc, item);
            worldRegion.clearDisc(block);
        }

        this.playingBlocks.remove(block);
    }
}
