// Stand-in for CraftBukkit 1.15.2 (compile only): the server's particle types.
package org.bukkit.craftbukkit.v1_15_R1;

public enum CraftParticle {
}
