// Stand-in for the MythicMobs plug-in: its main class.
package io.lumine.mythic.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class MythicBukkit extends JavaPlugin {
}
