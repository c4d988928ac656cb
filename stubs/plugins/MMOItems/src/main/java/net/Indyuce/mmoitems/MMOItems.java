// Stand-in for the MMOItems plug-in: its main class, with its item API.
package net.Indyuce.mmoitems;

import java.util.HashMap;
import java.util.Map;

import net.Indyuce.mmoitems.api.Type;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MMOItems extends JavaPlugin {
    public static MMOItems plugin;

    private final Map<String, Type> types = new HashMap<>();

    public MMOItems() {
        plugin = this;
    }

    public static String getTypeName(ItemStack item) {
        return null;
    }

    public static String getID(ItemStack item) {
        return null;
    }

    public Map<String, Type> getTypes() {
        return types;
    }

    public ItemStack getItem(Type type, String id) {
        return null;
    }
}
