// Stand-in for the LibsDisguises plug-in: its main class.
package me.libraryaddict.disguise;

import org.bukkit.plugin.java.JavaPlugin;

public class LibsDisguises extends JavaPlugin {
}
