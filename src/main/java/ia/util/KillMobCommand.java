/*
 * Handles the iakill command, which removes custom mobs either all at once or by one registered ID
 * and reports how many were removed. The all branch runs entirely inside onCommand: each entity
 * that is both disguised and tracked by MobTracker is removed, and its disguise is cleaned up in
 * the same loop. The single-ID branch matches entities by CustomMob tag and removes them in a task
 * on the main server thread. It then hands the removed list to an asynchronous task, which resets
 * disguise state and sends the count.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.Iterator;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.utilities.DisguiseUtilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public class KillMobCommand extends CommandBase
{
    public KillMobCommand() {
        Main.getPluginCommand("iakill").setExecutor(this);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        // A null mobHandler makes the command print only this hint and change nothing.
        if (PluginInstance.getInstance().mobHandler == null) {
            sender.sendMessage(ChatColor.YELLOW + "Command disabled. (config option: disable-MOB-behaviour__DISABLE_AT_YOUR_OWN_RISK). Also check if you have installed LibsDisguises.");
            return true;
        }
        if (args.length == 0) {
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iakill <mob|all>. Example: /iakill glow_squid");
            return true;
        }
        int killed = 0;
        // Only the exact lowercase word all selects this branch. Any other first argument is
        // treated as a mob ID.
        if (args[0].equals("all")) {
            for (final World world : Bukkit.getWorlds()) {
                for (final Entity entity : world.getEntities()) {
                    if (DisguiseAPI.isDisguised(entity) && MobTracker.disguisedMobs.containsKey(entity.getUniqueId())) {
                        entity.remove();
                        // The plugin timer is reset and the disguises are removed right after each
                        // entity is removed, inside the same loop.
                        DisguiseUtilities.resetPluginTimer();
                        MobTracker.getInstance().removeDisguises(entity);
                        ++killed;
                    }
                }
            }
            Messages.sendPrefixed(sender, Main.language.getMessage("mob-kill-all").replace("{amount}", "" + killed));
        }
        else {
            // An unregistered ID stops here, so getCustomItem below is reached only for a
            // registered ID.
            if (!PluginInstance.getInstance().isRegistered(args[0])) {
                Messages.sendPrefixed(sender, Main.language.getMessage("mob-not-found").replace("{mob}", args[0]));
                return true;
            }
            final CustomItemStack item = PluginInstance.getInstance().getCustomItem(args[0]);
            Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                // The list keeps the removed entities so their disguises can be cleared later, and
                // its size becomes the reported amount. For example, three tagged mobs across two
                // worlds give an amount of 3.
                final ArrayList<Entity> list = new ArrayList<>();
                final Iterator<World> iterator = Bukkit.getWorlds().iterator();
                while (iterator.hasNext()) {
                    final World world = iterator.next();
                    for (final Entity entity : world.getEntities()) {
                        // An entity matches when its CustomMob tag equals the item's namespaced
                        // ID. isTagged is tested first, so getTag is never called on an untagged
                        // entity.
                        if (CustomMob.isTagged(entity) && CustomMob.getTag(entity).equals(item.getNamespacedID())) {
                            entity.remove();
                            list.add(entity);
                        }
                    }
                }
                // Disguise cleanup and the reply run asynchronously, only after every matching
                // entity has been removed, and they read only the finished list.
                Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
                    for (final Entity removed : list) {
                        DisguiseUtilities.resetPluginTimer();
                        MobTracker.getInstance().removeDisguises(removed);
                    }
                    Messages.sendPrefixed(sender, Main.language.getMessage("mob-kill").replace("{mob}", item.getNamespacedID()).replace("{amount}", "" + list.size()));
                });
            });
        }
        return true;
    }
}
