/*
 * Handles the iaplaytotemanimation command, which shows a player the totem of undying animation
 * with a custom item shown in place of the totem. The constructor also registers the object as a
 * listener. After a delayed totem sound, the player is sent the custom item as their offhand item
 * and the animation is triggered. The player's real hand items are then sent back.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.equipment.ItemUseHelper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayTotemAnimationCommand extends CommandBase implements PluginListener
{
    public PlayTotemAnimationCommand() {
        super();
        Main.getPluginCommand("iaplaytotemanimation").setExecutor(this);
        EventHelper.registerListenerOnce(this, Main.getInstance());
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        if (args.length < 2) {
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iaplaytotemanimation <totem> <player> [silent]. Example: /iaplaytotemanimation totem ExamplePlayer");
            return true;
        }
        // silent is honoured only when it is exactly the third argument. With four or more
        // arguments, messages are still sent.
        final boolean silent = args.length == 3 && args[2].equalsIgnoreCase("silent");
        final Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            if (!silent) {
                Messages.sendTranslated(sender, "player-offline");
            }
            return true;
        }
        // Both hand items are captured now, before the delay, and these snapshots are what gets
        // sent back afterwards.
        final ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
        final ItemStack itemInOffHand = player.getInventory().getItemInOffHand();
        final CustomItemStack item = PluginInstance.getInstance().getCustomItem(args[0]);
        if (item == null) {
            if (!silent) {
                Messages.sendPrefixed(sender, Main.language.getMessage("item-not-found").replace("{item}", args[0]));
            }
            return true;
        }
        // The item swap runs in the callback passed to DelayedSound.play together with the totem
        // sound and the value 20L.
        DelayedSound.play(Sound.ITEM_TOTEM_USE, player, SoundCategory.PLAYERS, 20L, () -> {
            // A totem in the main hand is replaced with air before the animation and sent back
            // last, after the offhand has been restored.
            if (itemInMainHand.getType() == Material.TOTEM_OF_UNDYING) {
                ItemUseHelper.sendHeldItem(player, ItemUtils.AIR_STACK);
            }
            ItemUseHelper.sendOffhandItem(player, item);
            ItemUseHelper.playTotemAnimation(player);
            ItemUseHelper.sendOffhandItem(player, itemInOffHand);
            if (itemInMainHand.getType() == Material.TOTEM_OF_UNDYING) {
                ItemUseHelper.sendHeldItem(player, itemInMainHand);
            }
        });
        if (!silent) {
            Messages.sendPrefixed(sender, Main.language.getMessage("played-totem-animation").replace("{totem}", item.getNamespacedID()).replace("{player}", player.getName()));
        }
        return true;
    }
}
