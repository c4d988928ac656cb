/*
 * Handles the iaplaysound command by playing a named sound to one online player at that player's
 * own location, with optional volume and pitch.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlaySoundCommand extends CommandBase
{
    public PlaySoundCommand() {
        Main.getPluginCommand("iaplaysound").setExecutor(this);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        if (args.length < 2) {
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iaplaysound <sound> <player>. Example: /iaplaysound itemsadder:ambient.angelic ExamplePlayer 10 1");
            return true;
        }
        // The target is looked up by the name in args[1]. An unknown or offline name sends
        // player-offline.
        final Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            Messages.sendTranslated(sender, "player-offline");
            return true;
        }
        // Volume comes from args[2] with a default of 10, and pitch comes from args[3] with a
        // default of 1, both read through getFloatArg. The sound is passed by its string name.
        player.playSound(player.getLocation(), args[0], getFloatArg(args, 2, 10.0f), getFloatArg(args, 3, 1.0f));
        return true;
    }
}
