// Stand-in for the RealisticWorldGenerator plug-in: the entry point of its API.
package net.sourcewriters.spigot.rwg.legacy.api;

import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityManager;

public class RealisticWorldGenerator {
    private static final RealisticWorldGenerator instance = new RealisticWorldGenerator();

    private final CompatibilityManager compatibilityManager = new CompatibilityManager();

    public static RealisticWorldGenerator get() {
        return instance;
    }

    public CompatibilityManager getCompatibilityManager() {
        return compatibilityManager;
    }
}
