// Stand-in for net.minecraft 1.15.2 (compile only): the result of an interaction.
package net.minecraft.server.v1_15_R1;

public enum EnumInteractionResult {
    /**
     * Minecraft also has SUCCESS, missing here.
     */
    PASS,
    FAIL
}
