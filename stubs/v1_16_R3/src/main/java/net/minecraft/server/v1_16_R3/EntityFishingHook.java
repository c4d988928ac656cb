// Stand-in for net.minecraft 1.16.5 (compile only): a fishing hook.
package net.minecraft.server.v1_16_R3;

public class EntityFishingHook extends Entity {
}
