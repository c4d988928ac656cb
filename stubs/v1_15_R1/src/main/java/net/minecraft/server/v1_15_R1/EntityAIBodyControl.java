// Stand-in for net.minecraft 1.15.2 (compile only): a mob's body rotation control.
package net.minecraft.server.v1_15_R1;

public class EntityAIBodyControl {
    public EntityAIBodyControl(EntityInsentient mob) {
    }

    public void a() {
    }
}
