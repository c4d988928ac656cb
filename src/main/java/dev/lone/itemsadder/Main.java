package dev.lone.itemsadder;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    public static Main getPlugin() {
        return instance;
    }

    public static Main inst() {
        return instance;
    }

    public static PluginCommand getPluginCommand(String label) {
        return instance.getCommand(label);
    }

    public static PluginCommand getCommandByName(String label) {
        return getPluginCommand(label);
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onLoad() {
        instance = this;
    }
}
