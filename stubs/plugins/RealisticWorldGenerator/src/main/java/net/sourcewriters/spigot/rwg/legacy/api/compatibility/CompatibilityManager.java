// Stand-in for the RealisticWorldGenerator plug-in: keeps the compatibility add-ons other plug-ins register.
package net.sourcewriters.spigot.rwg.legacy.api.compatibility;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class CompatibilityManager {
    private final Map<String, Class<? extends CompatibilityAddon>> addons = new LinkedHashMap<>();

    public boolean register(Plugin plugin, Class<? extends CompatibilityAddon> addon, String name) throws AddonInitializationException {
        addons.put(name, addon);
        return true;
    }

    /** The add-on registered under the given name, or null. */
    public Class<? extends CompatibilityAddon> getAddon(String name) {
        return addons.get(name);
    }
}
