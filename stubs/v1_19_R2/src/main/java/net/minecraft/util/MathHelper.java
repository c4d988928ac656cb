// Stand-in for net.minecraft 1.19.3 (compile only): math helpers.
package net.minecraft.util;

public class MathHelper {
    /**
     * All give 0 here, unlike the real math helpers.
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

    public static float e(float value) {
        return 0;
    }

    public static float g(float degrees) {
        return 0;
    }
}
