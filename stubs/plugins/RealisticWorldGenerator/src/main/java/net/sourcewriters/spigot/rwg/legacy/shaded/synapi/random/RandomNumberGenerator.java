// Stand-in for the RealisticWorldGenerator plug-in: the random number generator it generates worlds with.
package net.sourcewriters.spigot.rwg.legacy.shaded.synapi.random;

public interface RandomNumberGenerator {
}
