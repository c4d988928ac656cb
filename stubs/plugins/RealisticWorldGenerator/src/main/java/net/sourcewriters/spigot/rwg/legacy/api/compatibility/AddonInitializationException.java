// Stand-in for the RealisticWorldGenerator plug-in: thrown when a compatibility add-on can't be set up.
package net.sourcewriters.spigot.rwg.legacy.api.compatibility;

public class AddonInitializationException extends Exception {
}
