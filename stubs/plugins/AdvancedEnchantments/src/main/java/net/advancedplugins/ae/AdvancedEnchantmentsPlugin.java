// Stand-in for the AdvancedEnchantments plug-in: its main class.
package net.advancedplugins.ae;

import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedEnchantmentsPlugin extends JavaPlugin {
}
