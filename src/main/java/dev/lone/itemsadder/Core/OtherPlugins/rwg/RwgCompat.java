/*
 * Detects the Realistic_World plugin and, for versions 4.30 and newer, registers RwgAddon with its
 * compatibility manager. inst() lazily creates one shared instance. enable() must run before
 * getApi() returns anything but null. enable() returns false when the plugin is missing, its
 * version can't be parsed, it is older than 4.30, or registration throws.
 */
package dev.lone.itemsadder.Core.OtherPlugins.rwg;

import dev.lone.itemsadder.Main;

import ia.util.Messages;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.AddonInitializationException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public final class RwgCompat
{
    private final Main plugin = Main.inst();

    private RealisticWorldGenerator api;

    private static RwgCompat instance;

    public static RwgCompat inst()
    {
        if(instance == null)
            instance = new RwgCompat();
        return instance;
    }

    public boolean enable() {
        final Plugin plugin = Bukkit.getPluginManager().getPlugin("Realistic_World");
        if (plugin == null) {
            return false;
        }
        final String version = plugin.getDescription().getVersion();
        // The limit of 3 keeps everything after the second dot in one piece, so "4.30.1-beta"
        // gives major 4 and minor 30 and the suffix is never parsed.
        final String[] split = version.split("\\.", 3);
        if (split.length < 2) {
            return false;
        }
        int major;
        int minor;
        try {
            // A non-numeric part such as "4.x" makes enable return false rather than guess a
            // version.
            major = Integer.parseInt(split[0]);
            minor = Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        // Accepts 4.30 and later: 3.99 and 4.29 fail, while 4.30 and 5.0 pass.
        if (!(major < 4 || major == 4 && minor < 30)) {
            try {
                api = RealisticWorldGenerator.get();
                // This message is logged before registration, so it appears even when register
                // returns false.
                Messages.logInfo(ChatColor.AQUA + "Enabled RealisticWorldGenerator compatibility.");
                return api.getCompatibilityManager().register(this.plugin, RwgAddon.class, this.plugin.getName());
            } catch (AddonInitializationException e) {
                this.plugin.getLogger().warning("Failed to install RealisticWorldGenerator addon");
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public RealisticWorldGenerator getApi()
    {
        return api;
    }
}
