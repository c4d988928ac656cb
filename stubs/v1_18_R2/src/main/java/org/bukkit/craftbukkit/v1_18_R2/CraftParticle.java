// Stand-in for CraftBukkit 1.18.2 (compile only): the server's particle types.
package org.bukkit.craftbukkit.v1_18_R2;

public enum CraftParticle {
}
