// Stand-in for the server API (Spigot): Spigot's server settings; the plug-in only checks that the class exists.
package org.spigotmc;

public class SpigotConfig {
}
