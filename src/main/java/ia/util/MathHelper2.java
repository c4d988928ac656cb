package ia.util;

import ia.sh.math.fast.FastMath;

public final class MathHelper2 {
	
	/**
	 * Pi held as a float, so angles built from it carry float precision.
	 */
	static final float PI_F = (float) Math.PI;
	static final float HALF_PI_F = PI_F / 2f;
	static final float NEG_HALF_PI_F = -HALF_PI_F;
	private static final int INT_ABS_MASK = 2147483647;
	private static final long LONG_ABS_MASK = 9223372036854775807L;
	
	/**
	 * Fast approximation of the arc tangent of x / y, in the range of -pi through pi.
	 *
	 * @param x  the numerator (y coordinate)
	 * @param y  the denominator (x coordinate)
	 * @return angle in radians
	 */
	public static double atan2(double x, double y)
	{
		double atan;
		
		// Zero denominator gives ±pi/2 by the sign of x, and 0 for 0/0.
		if (y == 0.0D)
		{
			if (x > 0.0D) return HALF_PI_F;
			else if (x == 0.0D) return 0;
			else return -HALF_PI_F;
		}
		final double angleIn = x / y;
		final double absIn = Math.abs(angleIn);
		
		if (absIn < 1.0D)
		{
			// Example: x = 1, y = 2 gives 0.5 / 1.07 ≈ 0.467; the exact value is 0.4636.
			atan = angleIn / (1D + 0.28F * angleIn * angleIn);
			// A negative denominator puts the angle in the left half-plane, so it is shifted by pi
			// toward the sign of x.
			if (y < 0D)
			{
				if (x < 0D) atan += -PI_F;
				else atan += PI_F;
			}
		}
		else
		{
			// Example: x = 2, y = 1 gives 1.5708 - 2 / 4.28 ≈ 1.1035; the exact value is 1.1071.
			atan = HALF_PI_F - angleIn / (angleIn * angleIn + 0.28F);
			if (x < 0D) atan += -PI_F;
		}
		
		return atan;
		
	}

	public static double asin(double sin) {
		return FastMath.asin(sin);
	}

	public static float addAngles(float firstAngle, float secondAngle)
	{
		// Wraps by at most one turn, so inputs in [-pi, pi] land back in that range. Example: 3 +
		// 1 = 4 becomes about -2.283.
		double result = firstAngle + secondAngle;
		if (result > PI_F) result -= PI_F * 2.0;
		if (result < -PI_F) result += PI_F * 2.0;
		return (float) result;
	}
	
	public static double angleDifference(double angle1, double angle2)
	{
		// Returns the shorter way round, in [0, pi] for inputs in [-pi, pi]. Example: 3 and -3
		// give about 0.283.
		return angle2 > angle1 ? angle2 - angle1 > PI_F ? (float) (angle1 + PI_F * 2.0D - angle2)
		: angle2 - angle1
		: angle1 - angle2 > PI_F ? (float) (angle2 + PI_F * 2.0D - angle1)
		: angle1 - angle2;
	}
	
	public static float abs(float n) {
		// Clears the sign bit. This also turns -0.0 into 0.0 and leaves NaN as NaN.
		return Float.intBitsToFloat(0x7fffffff & Float.floatToRawIntBits(n));
	}
	
	public static double abs(double n) {
		return Double.longBitsToDouble(0x7fffffffffffffffL & Double.doubleToRawLongBits(n));
	}
	
	/**
	 * Returns the angle from one point to another in degrees.
	 *
	 * @param x1 the X coordinate of the first point
	 * @param y1 the Y coordinate of the first point
	 * @param x2 the X coordinate of the second point
	 * @param y2 the Y coordinate of the second point
	 * @return the angle, in degrees, from the first point to the second point
	 */
	public float angleDegrees(double x1, double y1, double x2, double y2)
	{
		// This is the library Math.atan2, not the approximation above. Negative results are
		// shifted so the angle lies in [0, 360).
		float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		if (angle < 0) angle += 360;
		return angle;
	}

	public static double lerp(double min, double max, double progress) {
		return min + progress * (max - min);
	}

	public static float clamp(float val, float minimum, float maximum) {
		return Math.max(minimum, Math.min(maximum, val));
	}

	/**
	 * Rotates about X (the YZ plane) first, then about Y. rotateAllReversed with negated angles
	 * undoes this.
	 */
	public static void rotateAll(double[] point, double cX, double cY, double cZ, double xRad, double yRad) {
		if (xRad != 0) rotateYZ(point, cY, cZ, xRad);
		if (yRad != 0) rotateXZ(point, cX, cZ, yRad);
	}
	
	public static void rotateAllReversed(double[] point, double cX, double cY, double cZ, double xRad, double yRad) {
		if (yRad != 0) rotateXZ(point, cX, cZ, yRad);
		if (xRad != 0) rotateYZ(point, cY, cZ, xRad);
	}
	
	public static void rotateXZ(double[] point, double cX, double cZ, double yRad) {
		double siny = Math.sin(yRad);
		double cosy = Math.cos(yRad);
		
		// The point is changed in place and needs at least 3 elements. It is moved to the pivot,
		// rotated, then moved back.
		point[0] -= cX;
		point[2] -= cZ;
		
		// Example: point (1, 0, 0), pivot at the origin, yRad = pi/2 gives (0, 0, 1).
		double z1 = point[0] * siny + point[2] * cosy;
		double x1 = point[0] * cosy - point[2] * siny;
		
		point[0] = x1 + cX;
		point[2] = z1 + cZ;
	}
	
	public static void rotateYZ(double[] point, double cY, double cZ, double xRad) {
		double sinx = Math.sin(xRad);
		double cosx = Math.cos(xRad);
		
		point[1] -= cY;
		point[2] -= cZ;
		
		double y1 = point[1] * cosx - point[2] * sinx;
		double z1 = point[1] * sinx + point[2] * cosx;
		
		point[1] = y1 + cY;
		point[2] = z1 + cZ;
	}
	
	public static boolean nearlyEquals(double a, double b, double precision) {
		// The bound is inclusive. NaN never counts as nearly equal.
		return Math.abs(a - b) <= precision;
	}

	public static boolean differsBeyond(double aX, double aY, double aZ, double bX, double bY, double bZ, double precision) {
		return !nearlyEquals(aX, bX, precision) || !nearlyEquals(aY, bY, precision) || !nearlyEquals(aZ, bZ, precision);
	}

}
