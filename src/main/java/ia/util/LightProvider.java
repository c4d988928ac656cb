/*
 * Interface for setting and removing light at a location, plus a factory that chooses an
 * implementation in a fixed order. When ServerVersionCheck.isMc117Plus holds, the built-in
 * provider is returned at once. Otherwise the LightAPI v2 class is checked, then the legacy
 * ChunkInfo class. The legacy check can replace the v2 choice or abort with null. Each failure is
 * logged, and the method may return null.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.core.ReflectionUtil;
import config.ServerVersionCheck;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public interface LightProvider
{
    void setLightLevel(Location loc, int lightLevel);
    void removeLight(Location loc);

    static LightProvider createProvider()
    {
        // Stays null unless one of the class checks below assigns a handler; null is a valid
        // return meaning no light support.
        LightProvider provider = null;
        try
        {
            // Built-in (NMS) light implementation on supported server versions.
            if (ServerVersionCheck.isMc117Plus)
                return new BuiltinLightProvider();
        }
        catch (Throwable t)
        {
            Messages.logError("Failed to initialize built-in lights implementation.", t);
            // A failure on the built-in path ends the search with null, without trying LightAPI.
            return null;
        }

        try
        {
            if (ReflectionUtil.classExists("ru.beykerykt.minecraft.lightapi.bukkit.api.extension.IBukkitExtension"))
                provider = new LightApiV2Handler();
        }
        catch (Throwable t)
        {
            Messages.logError("Failed to initialize LightAPI.", t);
        }


        try
        {
            // Runs even after the v2 handler was chosen, so when the legacy class also exists and
            // Starlight is absent the legacy handler replaces it.
            if (ReflectionUtil.classExists("ru.beykerykt.lightapi.chunks.ChunkInfo"))
            {
                if (!ReflectionUtil.classExists("ca.spottedleaf.starlight.light.StarLightEngine"))
                    provider = new LightApiV1Handler();
                else
                {
                    // With Starlight present and the LightAPI plugin loaded, the plugin is logged
                    // as incompatible and disabled. null is returned, which also drops any v2
                    // handler picked earlier.
                    Plugin plugin = Bukkit.getPluginManager().getPlugin("LightAPI");
                    if (plugin != null)
                    {
                        Messages.logError(plugin.getName() + " " + plugin.getDescription().getVersion() +
                                " is not compatible with this Spigot version. Download this one: http://downloads.example/lightapi-new");
                        Bukkit.getPluginManager().disablePlugin(plugin);
                        return null;
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Errors here are only logged, so a v2 handler chosen before is still returned.
            Messages.logError("Failed to initialize legacy LightAPI", t);
        }

        // The missing-provider notice is logged only when Main.showWarnings is set; the null is
        // returned either way.
        if (provider == null && Main.showWarnings)
            Messages.logInfo(ChatColor.YELLOW + "No compatible light implementation found. " +
                    "Please install one (based on your server version) to see blocks emitting light: https://downloads.example/lightapi-old or https://downloads.example/lightapi-new");
        return provider;
    }
}
