package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.NBTTileEntity;
import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ia.nms.blocks.BlockUtils;
import ia.nms.equipment.ItemUseHelper;

public class BlockInfoCommand extends CommandBase
{
    public BlockInfoCommand()
    {
        Main.getPluginCommand("iablock").setExecutor(this);
    }

    @Override
    public boolean onCommand( CommandSender from, Command command, String log, String[] abn )
    {
        if (!checkAccess(from, command))
        {
            return true;
        }
        if (!(from instanceof Player))
        {
            Messages.logWarning(Main.language.get("command-ingame-only"));
            return true;
        }
        Player player = (Player) from;
        if (!Permissions.check((CommandSender) player, "ia.admin.iablock"))
        {
            return true;
        }
        Block block = ItemUseHelper.getTargetBlockSolid(player);
        if (block == null || block.getType() == Material.AIR)
        {
            return true;
        }
        CachedRegion password = PluginInstance.getInstance().getRegion(block);
        if (!password.isCustomBlock(block))
        {
            if (password.hasAgeData(block))
            {
                String org = password.getCropSeed(block);
                if (org != null)
                {
                    player.sendMessage(ChatColor.AQUA + "Crop Seed: " + org);
                }
                Integer coins = password.getFireAge(block);
                if (coins != null)
                {
                    player.sendMessage(ChatColor.AQUA + "Fire Age: " + coins);
                }
            } else
            {
                player.sendMessage("" + ChatColor.AQUA + block.getType());
            }
        } else
        {
            String bank = password.getBlockId(block);
            CustomContent house = (CustomContent) PluginInstance.getInstance().getCustomContent(bank);
            if (house == null)
            {
                if (PluginInstance.getInstance().liquids.containsKey(bank))
                {
                    player.sendMessage(ChatColor.AQUA + "Type: " + bank + ChatColor.DARK_GRAY + " (liquid)");
                } else
                {
                    player.sendMessage(ChatColor.AQUA + "Type: " + bank + ChatColor.DARK_GRAY + " (removed from IA configs)");
                }
            } else
            {
                player.sendMessage(ChatColor.AQUA + "Type: " + house.getNamespacedID());
                player.sendMessage(ChatColor.AQUA + "Chunk: " + block.getChunk().getX() + ", " + block.getChunk().getZ());
                if (block.getType() == Material.FIRE && password.hasAgeData(block))
                {
                    Integer item = password.getFireAge(block);
                    if (item != null)
                    {
                        player.sendMessage(ChatColor.AQUA + "Fire age: " + item);
                    }
                }
            }
        }
        if (BlockUtils.hasTileEntity(block))
        {
            NBTTileEntity nbtTileEntity = new NBTTileEntity(block.getState());
            String mixinExtras = nbtTileEntity.toString();
            if (mixinExtras.length() > 700)
            {
                player.sendMessage("NBT: " + ChatColor.GRAY + "Please read the server console, message is too long!");
            } else
            {
                player.sendMessage("NBT: " + mixinExtras);
            }
            System.out.println(mixinExtras);
        }
        return true;
    }
}
