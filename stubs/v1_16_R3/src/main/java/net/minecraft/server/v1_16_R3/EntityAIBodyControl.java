// Stand-in for net.minecraft 1.16.5 (compile only): a mob's body rotation control.
package net.minecraft.server.v1_16_R3;

public class EntityAIBodyControl {
    public EntityAIBodyControl(EntityInsentient mob) {
    }

    public void a() {
    }
}
