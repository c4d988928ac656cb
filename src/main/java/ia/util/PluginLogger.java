package ia.util;

import dev.lone.itemsadder.Main;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

/**
 * Writes the plug-in's console lines with its prefix; colour codes are left in for the console.
 */
public class PluginLogger {
    private String prefix;

    public PluginLogger(String prefix) {
        this.prefix = prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void log(Level level, String message) {
        getLogger().log(level, (prefix == null ? "" : prefix) + message);
    }

    // the plug-in's logger once it exists, the server's before that
    private static Logger getLogger() {
        Main plugin = Main.getInstance();
        if (plugin != null) {
            return plugin.getLogger();
        }
        if (Bukkit.getServer() != null) {
            return Bukkit.getServer().getLogger();
        }
        return Logger.getLogger("ItemsAdder");
    }
}
