package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** /iaentity summon <entity> [x y z [world]]: spawns a custom entity (its carrier wearing the model) where the sender is or at x y z. */
public class EntityCommand extends CommandBase {
    public EntityCommand() {
        Main.getPluginCommand("iaentity").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!this.checkAccess(sender, command)) {
            return true;
        }
        if (!Config.customEntitiesEnabled || args.length < 2 || !args[0].equals("summon") || (args.length < 5 && !(sender instanceof Player))) {
            Messages.sendPrefixed(sender, Main.language.getMessage("wrong-command-usage") + ChatColor.YELLOW + " /iaentity summon <entity> [x y z [world]]");
            return true;
        }
        MobSpawnConfig config = EntityAnimationManager.getInstance().customEntities.get(args[1]);
        if (config == null) {
            Messages.sendPrefixed(sender, ChatColor.RED + "Unknown custom entity " + args[1]);
            return true;
        }
        Location location;
        if (args.length >= 5) {
            World world = args.length > 5 ? Bukkit.getWorlds().stream().filter(w -> w.getName().equals(args[5])).findFirst().orElse(null) : sender instanceof Player ? ((Player) sender).getWorld() : Bukkit.getWorlds().get(0);
            if (world == null) {
                Messages.sendPrefixed(sender, ChatColor.RED + "Unknown world " + args[5]);
                return true;
            }
            location = new Location(world, getFloatArg(args, 2, 0), getFloatArg(args, 3, 0), getFloatArg(args, 4, 0));
        } else {
            location = ((Player) sender).getLocation();
        }
        LivingEntity entity = (LivingEntity) location.getWorld().spawn(location, config.entityType.getEntityClass(), spawned -> config.setupEntity((LivingEntity) spawned, null, true));
        EntityAnimationManager.getInstance().spawnModel(args[1], null, entity, true, true, false, true);
        Messages.sendPrefixed(sender, ChatColor.GREEN + "Summoned " + args[1]);
        return true;
    }
}
