package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /iaemote <emote> [player]: the player's body is drawn by the player model playing the emote, until it is over. */
public class EmoteCommand extends CommandBase {
    public EmoteCommand() {
        Main.getPluginCommand("iaemote").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        if (!Config.emotesEnabled || args.length == 0 || (args.length == 1 && !(sender instanceof Player))) {
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iaemote <emote> [player]");
            return true;
        }
        if (args.length > 1 && !Permissions.check(sender, "ia.user.iaemote.others")) {
            return true;
        }
        Player player = args.length > 1 ? Bukkit.getPlayer(args[1]) : (Player) sender;
        if (player == null) {
            Messages.sendTranslated(sender, "player-offline");
            return true;
        }
        if (!EntityAnimationManager.getInstance().getEmoteNames().contains(args[0])) {
            Messages.sendPrefixed(sender, ChatColor.RED + "Unknown emote " + args[0]);
            return true;
        }
        MobModelInstance model = EntityAnimationManager.getInstance().spawnModel(EntityAnimationManager.PLAYER_MODEL_ID, null, player, false, false, false, true);
        EmoteSession session = new EmoteSession(player, model);
        session.playEmote(player.getInventory().getHeldItemSlot());
        model.playAnimation(args[0], 0, () -> {
            session.end();
            model.destroy();
        });
        return true;
    }
}
