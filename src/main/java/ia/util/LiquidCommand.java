/*
 * Handles the ialiquid command for in-game players, reporting the liquid, bucket and biome of one
 * block. The block is either the fluid the player is looking at or the block at three given
 * coordinates. For operators, a single debug or clean argument scans a cube around the player for
 * blocks whose biome key starts with ia. debug highlights those blocks, and clean restores their
 * biome from the chunk's CachedRegion record or falls back to plains. Both modes leave the target
 * block null, so they end without the block report.
 */
package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import ia.nms.biome.BiomeFacade;
import ia.nms.equipment.ItemUseHelper;
import ia.nms.packet.NmsEffects;

import java.awt.Color;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LiquidCommand extends CommandBase
{

    public LiquidCommand() {
        Main.getPluginCommand("ialiquid").setExecutor(this);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        // A console sender gets a logged warning instead of a reply, because the report needs a
        // player's view and world.
        if (!(sender instanceof Player)) {
            Messages.logWarning(Main.language.getMessage("command-ingame-only"));
            return true;
        }
        final Player player = (Player)sender;
        // The ia.admin.ialiquid permission is checked on top of checkAccess.
        if (!Permissions.check((CommandSender)player, "ia.admin.ialiquid")) {
            return true;
        }
        Block block = null;
        if (args.length == 0) {
            block = ItemUseHelper.getTargetBlockFluid(player);
        }
        else if (args.length == 1) {
            // A non-operator who gives one argument falls through with block still null, so
            // nothing is printed.
            if (player.isOp()) {
                if (args[0].equals("debug")) {
                    // Each loop runs from -radius up to +radius exclusive, which covers a 10 by 10
                    // by 10 cube. For example, a player at x = 100 covers x from 95 to 104.
                    final int radius = 5;
                    final Location location = player.getLocation();
                    for (int blockX = location.getBlockX() - radius; blockX < location.getBlockX() + radius; ++blockX) {
                        for (int blockY = location.getBlockY() - radius; blockY < location.getBlockY() + radius; ++blockY) {
                            for (int blockZ = location.getBlockZ() - radius; blockZ < location.getBlockZ() + radius; ++blockZ) {
                                final Location blockLocation = new Location(location.getWorld(), blockX, blockY, blockZ);
                                final String biomeKey = BiomeFacade.getBridge().getBiomeKey(blockLocation.getBlock());
                                // Only biome keys starting with ia are marked. The marker is red
                                // with alpha 127, uses a duration argument of 3000, and is
                                // labelled with the biome key.
                                if (biomeKey.startsWith("ia")) {
                                    NmsEffects.highlight(player, blockLocation, new Color(Color.RED.getRed(), Color.RED.getGreen(), Color.RED.getBlue(), 127).getRGB(), 3000, biomeKey);
                                }
                            }
                        }
                    }
                }
                else if (args[0].equals("clean")) {
                    final int radius = 5;
                    final Location location = player.getLocation();
                    for (int blockX = location.getBlockX() - radius; blockX < location.getBlockX() + radius; ++blockX) {
                        for (int blockY = location.getBlockY() - radius; blockY < location.getBlockY() + radius; ++blockY) {
                            for (int blockZ = location.getBlockZ() - radius; blockZ < location.getBlockZ() + radius; ++blockZ) {
                                final Location blockLocation = new Location(location.getWorld(), blockX, blockY, blockZ);
                                if (BiomeFacade.getBridge().getBiomeKey(blockLocation.getBlock()).startsWith("ia")) {
                                    final Block biomeBlock = blockLocation.getBlock();
                                    final CachedRegion region = PluginInstance.getInstance().getRegion(biomeBlock.getChunk());
                                    if (region.containsBlock(biomeBlock)) {
                                        // The stored block ID is split on its colon into a
                                        // namespace and a key, which are applied as the biome; for
                                        // example, ns:key sets namespace ns and key key. The block
                                        // is then removed from the region, and the ID must contain
                                        // a colon for split[1] to exist.
                                        final String[] split = region.getBlockId(blockLocation.getBlock()).split(":");
                                        BiomeFacade.getBridge().setBiomeOfBlock(blockLocation.getBlock(), split[0], split[1]);
                                        region.removeBlock(biomeBlock, true);
                                    }
                                    else {
                                        // When the region has no record for the block, the biome
                                        // is set to minecraft:plains.
                                        BiomeFacade.getBridge().setBiomeOfBlock(blockLocation.getBlock(), "minecraft", "plains");
                                    }
                                    // This reply is sent once for every block that is reset, not
                                    // once per command.
                                    sender.sendMessage("Reset biome around player");
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (args.length == 3 && TextUtils.isNumber(args[0]) && TextUtils.isNumber(args[1]) && TextUtils.isNumber(args[2])) {
            // All three arguments pass TextUtils.isNumber before being parsed, and the block is
            // taken from the player's own world.
            block = player.getWorld().getBlockAt(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        }
        else {
            // Any other argument shape prints usage and leaves block null, so the method ends at
            // the null check below.
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage"));
            Messages.sendPrefixed(sender, TextUtils.colorize("&e/ialiquid &b[x] [y] [z]"));
            Messages.sendPrefixed(sender, TextUtils.colorize("&6Example: &e/ialiquid"));
        }
        if (block == null) {
            return true;
        }
        if (LiquidMaterials.isLiquid(block.getType())) {
            final CachedRegion region = PluginInstance.getInstance().getRegion(block.getChunk());
            // A liquid block that the region does not hold is reported only by its material name.
            if (!region.containsBlock(block)) {
                player.sendMessage("" + ChatColor.AQUA + block.getType());
            }
            else {
                // When getLiquid returns null, the line shows null and the bucket lookup is
                // skipped.
                final String liquid = region.getLiquid(block);
                player.sendMessage(ChatColor.AQUA + "Liquid: " + liquid);
                if (liquid != null) {
                    player.sendMessage(ChatColor.AQUA + "Bucket: " + PluginInstance.getInstance().bucketByLiquid.get(liquid));
                }
            }
        }
        else {
            player.sendMessage("" + ChatColor.AQUA + block.getType());
        }
        // The biome line is printed for every block that was resolved, whether or not it is a
        // liquid.
        player.sendMessage(ChatColor.AQUA + "Block Biome: " + BiomeFacade.getBridge().getBiomeKey(block));
        return true;
    }
}
