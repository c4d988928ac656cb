// Stand-in for the server API (Bukkit): the server, implemented by the stand-in CraftServer.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.map.MapView;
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

    default List<World> getWorlds() {
        return new ArrayList<>();
    }

    default boolean addRecipe(Recipe recipe) {
        return false;
    }

    default boolean removeRecipe(NamespacedKey key) {
        return false;
    }

    default Inventory createInventory(InventoryHolder owner, int size, String title) {
        return null;
    }

    default Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return null;
    }

    default BossBar createBossBar(NamespacedKey key, String title, BarColor color, BarStyle style) {
        return null;
    }

    default BossBar getBossBar(NamespacedKey key) {
        return null;
    }

    default boolean removeBossBar(NamespacedKey key) {
        return false;
    }

    default BlockData createBlockData(Material material) {
        return null;
    }

    default BlockData createBlockData(Material material, String data) {
        return null;
    }

    default MapView createMap(World world) {
        return null;
    }

    default boolean isPrimaryThread() {
        return true;
    }

    default void shutdown() {
    }
}
