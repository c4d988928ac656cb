/*
 * Static helpers that log to the server console through one shared PluginLogger and send prefixed
 * chat messages to senders, players and operators. The prefix and logger start from the same
 * default text in the static block, and setPrefix changes both together so chat and log output
 * keep one prefix. Error and warning logs colour a message red or yellow only when it carries no
 * colour codes of its own.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messages {
    public static String prefix;
    public static String debugPrefix;
    private static final PluginLogger logger;

    public static void setPrefix(String newPrefix, Plugin plugin) {
        prefix = newPrefix;
        logger.setPrefix(newPrefix);
    }

    public static void setDebugPrefix(String newDebugPrefix) {
        debugPrefix = newDebugPrefix;
    }

    /**
     * Always logs; the prefixed text also goes to a non-null sender other than the console, so
     * console callers see it once.
     */
    public static void sendInfo(CommandSender sender, String message) {
        logInfo(message);
        if (sender != null && sender != Bukkit.getConsoleSender()) {
            sender.sendMessage(prefix + message);
        }

    }

    public static void logInfo(String message) {
        logger.log(Level.INFO, message);
    }

    public static void log(String s, Level level) {
        logger.log(level, s);
    }

    public static void logError(String message) {
        // Translates '&' codes first; if stripping colours leaves the text unchanged it had none
        // and is shown red, otherwise its own colours are kept.
        message = ChatColor.translateAlternateColorCodes('&', message);
        if (ChatColor.stripColor(message).equals(message)) {
            logger.log(Level.SEVERE, ChatColor.RED + message);
        } else {
            logger.log(Level.SEVERE, message);
        }

    }

    public static void logError(String message, Throwable t) {
        message = ChatColor.translateAlternateColorCodes('&', message);
        if (ChatColor.stripColor(message).equals(message)) {
            logger.log(Level.SEVERE, ChatColor.RED + message);
        } else {
            logger.log(Level.SEVERE, message);
        }

        if (t != null) {
            // The stack trace goes to standard error, not through the logger.
            t.printStackTrace();
        }

    }

    /**
     * Unlike logError, '&' codes are not translated here, so only real colour codes stop the
     * yellow.
     */
    public static void logWarning(String message) {
        if (ChatColor.stripColor(message).equals(message)) {
            logger.log(Level.WARNING, ChatColor.YELLOW + message);
        } else {
            logger.log(Level.WARNING, message);
        }

    }

    public static void logWarning(String message, Throwable t) {
        logWarning(message);
        if (t != null) {
            t.printStackTrace();
        }

    }

    public static void sendRaw(CommandSender sender, String message) {
        sender.sendMessage(message);
    }

    public static void sendPlayerMessage(Player p, String message) {
        p.sendMessage(prefix + message);
    }

    public static void sendTranslated(CommandSender p, String message) {
        p.sendMessage(prefix + Main.language.translate(message));
    }

    public static void sendPrefixed(CommandSender p, String message) {
        p.sendMessage(prefix + message);
    }

    /**
     * Logs once to the console, then sends the prefixed message to every online operator.
     */
    public static void broadcastToOps(String message) {
        logInfo(message);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.isOp()) {
                player.sendMessage(prefix + message);
            }
        }

    }

    /**
     * Does nothing unless Main.showBanner is set; otherwise logs a multi-line banner with this
     * plugin's version from its plugin.yml, a dependency plugin's version and the server name and
     * version.
     */
    public static void printBanner() {
        if (Main.showBanner) {
            logInfo(ChatColor.AQUA + "\n" + ChatColor.AQUA + "  ___  ___        __        __   __   ___  __  " + ChatColor.DARK_GREEN + "    " + "ItemsAdder" + ChatColor.GRAY + " " + Main.readPluginYml(Main.getInstance().getFile()).get("version") + "\n" + ChatColor.AQUA + "|  |  |__   |\\/| /__`  /\\  |  \\ |  \\ |__  |__) " + ChatColor.DARK_GREEN + "    " + "LoneLibs" + ChatColor.GRAY + " " + Bukkit.getPluginManager().getPlugin("LoneLibs").getDescription().getVersion() + "\n" + ChatColor.AQUA + "|  |  |___  |  | .__/ /--\\ |__/ |__/ |___ |  \\ " + ChatColor.DARK_GRAY + "    " + Bukkit.getServer().getName() + " " + Bukkit.getServer().getVersion() + "\n" + ChatColor.AQUA + "                                               ");
        }

    }

    static {
        prefix = "[ItemsAdder] ";
        debugPrefix = "[ItemsAdder] ";
        // The logger reads prefix, so it must be built after prefix is assigned above.
        logger = new PluginLogger(prefix);
    }
}
