package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** /iareload: reads the config and the content again. */
public class ReloadCommand extends CommandBase {
    public ReloadCommand() {
        Main.getPluginCommand("iareload").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkAccess(sender, command)) {
            return true;
        }
        long start = System.currentTimeMillis();
        Main.getInstance().loadConfig();
        PluginInstance registry = PluginInstance.getInstance();
        registry.load();
        Messages.sendPrefixed(sender, "Reloaded " + registry.items.size() + " items in " + (System.currentTimeMillis() - start) + "ms.");
        return true;
    }
}
