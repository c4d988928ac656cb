package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CleanCacheCommand extends CommandBase
{
    public CleanCacheCommand()
    {
        Main.getPluginCommand("iacleancache").setExecutor(this);
    }

    @Override
    public boolean onCommand( CommandSender file, Command folder, String read, String[] args )
    {
        if (!checkAccess(file, folder))
        {
            return true;
        }
        if (args.length > 0)
        {
            switch(args[0])
            {
                case "items":
                    int fileNotFoundException = BlockIds.getInstance().cleanItems(file);
                    if (!(file instanceof Player))
                    {
                        Messages.sendPrefixed(file, " ");
                        Messages.sendPrefixed(file, " ");
                    }
                    Messages.sendPrefixed(file, "You should regenerate your resourcepack now. http://bit.ly/host-cleancache");
                    if (!(file instanceof Player))
                    {
                        Messages.sendPrefixed(file, " ");
                        Messages.sendPrefixed(file, " ");
                    }
                    if (fileNotFoundException > 0)
                    {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "iareload");
                    }
                    return true;
                case "blocks":
                    int removedBlocks = BlockIds.getInstance().cleanBlocks();
                    if (!(file instanceof Player))
                    {
                        Messages.sendPrefixed(file, " ");
                        Messages.sendPrefixed(file, " ");
                    }
                    Messages.sendPrefixed(file, "Removed " + removedBlocks + " unused blocks from cache. Check console for more info.");
                    Messages.sendPrefixed(file, "You should regenerate your resourcepack now. http://bit.ly/host-cleancache");
                    if (!(file instanceof Player))
                    {
                        Messages.sendPrefixed(file, " ");
                        Messages.sendPrefixed(file, " ");
                    }
                    if (removedBlocks > 0)
                    {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "iareload");
                    }
                    return true;
            }
        }
        file.sendMessage(Main.language.get("wrong-command-usage") + ChatColor.YELLOW + " /iacleancache <items|blocks>");
        return true;
    }

}
