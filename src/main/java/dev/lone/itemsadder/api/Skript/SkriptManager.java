/*
 * Registers the given plugin as a Skript addon and loads the classes in the implementation
 * package's expressions subpackage, whose static blocks register their syntax; the addon is kept
 * in a static field shared by every instance.
 */
package dev.lone.itemsadder.api.Skript;

import ch.njol.skript.Skript;
import ch.njol.skript.SkriptAddon;

import ia.util.Messages;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class SkriptManager
{
    private static SkriptAddon addon;

    public void init(JavaPlugin plugin)
    {
        try {
            addon = Skript.registerAddon(plugin);

            // A failed class load only prints its stack trace, and the success message below is
            // still logged.
            try {
                addon.loadClasses("dev.lone.itemsadder.api.Skript.implementation", "expressions");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Messages.logInfo(ChatColor.AQUA + "Registered Skript API");
        }
        catch (Exception e){
            Messages.logInfo(ChatColor.YELLOW + e.getMessage());
        }
    }

    public SkriptAddon getAddonInstance(){
        return addon;
    }
}
