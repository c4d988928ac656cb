// Stand-in for the RealisticWorldGenerator plug-in: its main class.
package net.sourcewriters.spigot.rwg.legacy;

import org.bukkit.plugin.java.JavaPlugin;

public class RealisticWorldPlugin extends JavaPlugin {
}
