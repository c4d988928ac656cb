package ia.util;

import dev.lone.itemsadder.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** The base of the plug-in's command executors. */
public abstract class CommandBase implements CommandExecutor {
    /** Whether the sender may run the command: it needs the command's permission, if it has one. */
    protected boolean checkAccess(CommandSender sender, Command command) {
        return command.getPermission() == null || Permissions.check(sender, command.getPermission());
    }

    /** The argument at index as a float, or def if it is missing or not a number. */
    protected static float getFloatArg(String[] args, int index, float def) {
        if (args.length <= index) {
            return def;
        }
        try {
            return Float.parseFloat(args[index]);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
