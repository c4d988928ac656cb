// Stand-in for CraftBukkit 1.17.1 (compile only): the server's particle types.
package org.bukkit.craftbukkit.v1_17_R1;

public enum CraftParticle {
}
