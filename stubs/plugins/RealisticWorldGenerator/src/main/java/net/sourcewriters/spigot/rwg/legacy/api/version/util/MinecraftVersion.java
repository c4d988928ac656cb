// Stand-in for the RealisticWorldGenerator plug-in: a Minecraft version.
package net.sourcewriters.spigot.rwg.legacy.api.version.util;

public class MinecraftVersion {
}
