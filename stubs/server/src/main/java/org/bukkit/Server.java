// Stand-in for the server API (Bukkit): the server, implemented by the stand-in CraftServer.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    default String getName() {
        return "";
    }

    default String getVersion() {
        return "";
    }

    default String getBukkitVersion() {
        return "";
    }

    default Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    default PluginManager getPluginManager() {
        return null;
    }

    default BukkitScheduler getScheduler() {
        return null;
    }

    default ConsoleCommandSender getConsoleSender() {
        return null;
    }

    default boolean dispatchCommand(CommandSender sender, String commandLine) {
        return false;
    }

    default PluginCommand getPluginCommand(String name) {
        return null;
    }

    default Collection<? extends Player> getOnlinePlayers() {
        return java.util.Collections.emptyList();
    }

    default Player getPlayer(String name) {
        return null;
    }

    default File getWorldContainer() {
        return new File(".");
    }

    default boolean isPrimaryThread() {
        return true;
    }

    default void shutdown() {
    }
}
