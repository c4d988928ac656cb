// Stand-in for net.minecraft 1.19.2 (Mth): angle and number helpers.
package net.minecraft.util;

public final class MathHelper {
    private MathHelper() {
    }

    /** The value kept between min and max. */
    public static float a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The angle from current to target, wrapped to -180..180. */
    public static float c(float current, float target) {
        return g(target - current);
    }

    /** The current angle turned towards the target by at most maxStep degrees. */
    public static float c(float current, float target, float maxStep) {
        float delta = c(current, target);
        return current + a(delta, -maxStep, maxStep);
    }

    /**
     * Exact here; the game's version approximates atan2 with a lookup table.
     */
    public static double d(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float e(float value) {
        return Math.abs(value);
    }

    /** The angle wrapped to -180..180. */
    public static float g(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
