// Stand-in for the AdvancedEnchantments plug-in: its main class; its enchantments are the keys of its enchantments.yml.
package net.advancedplugins.ae;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedEnchantmentsPlugin extends JavaPlugin {
    public static final Set<String> enchantments = new HashSet<>();

    @Override
    public void onEnable() {
        enchantments.addAll(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "enchantments.yml")).getKeys(false));
    }
}
