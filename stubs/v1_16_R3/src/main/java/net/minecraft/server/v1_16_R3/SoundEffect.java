// Stand-in for net.minecraft 1.16.5 (compile only): a sound.
package net.minecraft.server.v1_16_R3;

public class SoundEffect {
}
