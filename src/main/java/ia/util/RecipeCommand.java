/*
 * Handles the iarecipe command, which opens the recipe preview of a custom item for a player. With
 * two arguments it targets the named player and needs the others permission; otherwise the sender
 * must be in-game and is the target. With no arguments the item is the one in the target's main
 * hand; otherwise it is looked up by the ID in args[0]. The preview is taken from guiManager's
 * guiItems map, keyed by namespaced ID, and opened for the target.
 */
package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RecipeCommand extends CommandBase
{
    public RecipeCommand() {
        Main.getPluginCommand("iarecipe").setExecutor(this);
    }

    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(commandSender, command)) {
            return true;
        }
        if (!Permissions.check(commandSender, "ia.user.iarecipe")) {
            return true;
        }
        Player player;
        if (args.length == 2) {
            if (!Permissions.check(commandSender, "ia.user.iarecipe.others")) {
                return true;
            }
            player = Bukkit.getPlayer(args[1]);
            if (player == null) {
                Messages.sendTranslated(commandSender, "player-offline");
                return true;
            }
        }
        else {
            // Any argument count other than two, including three or more, makes the sender the
            // target.
            if (!(commandSender instanceof Player)) {
                Messages.logWarning(Main.language.getMessage("command-ingame-only"));
                return true;
            }
            player = (Player)commandSender;
        }
        CustomItemStack customItemStack;
        // Only the no-argument form reads the held item. If that item is not custom,
        // iarecipe-no-custom-item is sent.
        if (args.length == 0) {
            customItemStack = PluginInstance.getInstance().findCustomItem(ItemUtils.getMainHandItem(player));
            if (customItemStack == null) {
                player.sendMessage(Main.language.getMessage("iarecipe-no-custom-item"));
                return true;
            }
        }
        else {
            customItemStack = PluginInstance.getInstance().getCustomItem(args[0]);
            if (customItemStack == null) {
                // These error messages go to the target player, not the sender, which matters when
                // another player is named.
                player.sendMessage(Main.language.getMessage("iarecipe-wrong-usage"));
                return true;
            }
        }
        ((RecipePreview) PluginInstance.getInstance().guiManager.categories.guiItems.get(customItemStack.getNamespacedID())).open(null, null, player);
        return true;
    }
}
