// Stand-in for the fast maths library shaded into the plug-in jar: its maths functions.
package ia.sh.math.fast;

public final class SpeedyMath {
    private SpeedyMath() {
    }

    public static double asin(double value) {
        return Math.asin(value);
    }
}
