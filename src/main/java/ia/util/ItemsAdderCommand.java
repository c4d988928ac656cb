package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ItemsAdderCommand extends CommandBase
{
    public ItemsAdderCommand()
    {
        Main.getPluginCommand("ia").setExecutor(this);
    }

    @Override
    public boolean onCommand( CommandSender what, Command with, String player, String[] args )
    {
        if (!checkAccess(what, with))
        {
            return true;
        }
        GuiManager category = PluginInstance.getInstance().guiManager;
        if (!PluginInstance.getInstance().enabled || category == null)
        {
            return true;
        }
        if (args.length == 0)
        {
            if (!(what instanceof Player))
            {
                return sendIngameOnly(what);
            }
            category.categories.open((Player) what);
        } else
        {
            if (!Permissions.check(what, "ia.user.ia.categories"))
            {
                return true;
            }
            Player event;
            if (args.length == 2)
            {
                if (!Permissions.check(what, "ia.user.ia.categories.others"))
                {
                    return true;
                }
                event = Bukkit.getPlayer(args[1]);
                if (event == null)
                {
                    Messages.sendTranslated(what, "player-offline");
                    return true;
                }
            } else
            {
                if (!(what instanceof Player))
                {
                    return sendIngameOnly(what);
                }
                event = (Player) what;
            }
            String categoryName = args[0];
            CategoryGui doors = category.categories.findCategory(categoryName);
            if (doors != null)
            {
                if (doors.getPermission() == null || what.hasPermission(doors.getPermission()))
                {
                    doors.open(event, true);
                } else
                {
                    Messages.sendPrefixed(what, Main.language.get("no-permission"));
                }
            } else
            {
                Messages.sendPrefixed(what, Main.language.get("unknown-category").replace("{name}", categoryName));
            }
        }
        return true;
    }

    public static boolean sendIngameOnly( CommandSender player )
    {
        Messages.logWarning(Main.language.get("command-ingame-only"));
        return true;
    }
}
