// Stand-in for CraftBukkit 1.16.5 (compile only): the server's particle types.
package org.bukkit.craftbukkit.v1_16_R3;

public enum CraftParticle {
}
