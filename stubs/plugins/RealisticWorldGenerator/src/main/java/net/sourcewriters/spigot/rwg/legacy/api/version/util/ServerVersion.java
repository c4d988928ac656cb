// Stand-in for the RealisticWorldGenerator plug-in: a server (NMS) version.
package net.sourcewriters.spigot.rwg.legacy.api.version.util;

public class ServerVersion {
}
