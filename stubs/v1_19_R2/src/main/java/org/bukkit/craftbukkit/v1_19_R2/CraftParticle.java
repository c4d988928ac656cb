// Stand-in for CraftBukkit 1.19.3 (compile only): the particles and their keys.
package org.bukkit.craftbukkit.v1_19_R2;

/**
 * Has no constants, unlike CraftBukkit's full particle list.
 */
public enum CraftParticle {
    ;
}
