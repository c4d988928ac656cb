// Stand-in for the LoneLibs plug-in: its main class.
package dev.lone.LoneLibs;

import org.bukkit.plugin.java.JavaPlugin;

public class LoneLibsPlugin extends JavaPlugin {
}
