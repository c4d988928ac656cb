// Stand-in for the RealisticWorldGenerator plug-in: the base class of another plug-in's compatibility add-on.
package net.sourcewriters.spigot.rwg.legacy.api.compatibility;

public abstract class CompatibilityAddon {
}
