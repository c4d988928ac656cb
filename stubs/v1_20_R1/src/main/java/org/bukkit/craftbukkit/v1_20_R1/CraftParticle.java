// Stand-in for CraftBukkit 1.20.1 (compile only): the server's particle kinds, each holding its key.
package org.bukkit.craftbukkit.v1_20_R1;

/**
 * Has no constants here, unlike CraftBukkit, which lists every particle.
 */
public enum CraftParticle {
}
