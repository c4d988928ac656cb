// Stand-in for the LightAPI (v2) plug-in: its main class.
package ru.beykerykt.minecraft.lightapi.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class LightAPIPlugin extends JavaPlugin {
}
