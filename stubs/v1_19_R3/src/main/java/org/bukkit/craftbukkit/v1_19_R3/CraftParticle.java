// Stand-in for CraftBukkit 1.19.4 (compile only): the particles and their keys.
package org.bukkit.craftbukkit.v1_19_R3;

public enum CraftParticle {
    ;
}
