// Stand-in for net.minecraft 1.17.1 (compile only): maths helpers.
package net.minecraft.util;

public class MathHelper {
    /**
     * Gives 0 in this stub, unlike the server, which clamps value into min to max.
     */
    public static float a(float value, float min, float max) {
        return 0;
    }

    public static float c(float from, float to) {
        return 0;
    }

    public static float c(float from, float to, float maxStep) {
        return 0;
    }

    public static double d(double y, double x) {
        return 0;
    }
}
