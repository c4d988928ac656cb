// Stand-in for net.minecraft 1.16.5 (compile only): the result of an interaction.
package net.minecraft.server.v1_16_R3;

public enum EnumInteractionResult {
    /**
     * Only FAIL here; Minecraft also has SUCCESS, CONSUME and PASS.
     */
    FAIL
}
