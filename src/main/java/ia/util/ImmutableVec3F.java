/*
 * Float 3D vector that caches its hash, with distance helpers and hash-based value comparison.
 */
package ia.util;

import org.bukkit.util.NumberConversions;

public class ImmutableVec3F extends FloatVec3 {
	/**
	 * Set once the hash is stored; afterwards hashCode returns the cached value without
	 * recomputing.
	 */
	private boolean hashComputed;
	private int hash;
	
	public ImmutableVec3F(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Lets copies reuse a hash already computed for the same coordinates.
	 */
	ImmutableVec3F(float x, float y, float z, int hash) {
		super(x, y, z);
		this.hash = hash;
		hashComputed = true;
	}
	
	public boolean isZero() {
		return x == 0 && y == 0 && z == 0;
	}
	
	public double distance(ImmutableVec3F vec) {
		return Math.sqrt(NumberConversions.square(x - vec.x) + NumberConversions.square(y - vec.y) + NumberConversions.square(z - vec.z));
	}
	
	public double horizontalDistance(ImmutableVec3F vec) {
		// Ignores y, measuring distance in the x-z plane only.
		return Math.sqrt(NumberConversions.square(x - vec.x) + NumberConversions.square(z - vec.z));
	}
	
	@Override
	public String toString() {
		return "ImmutableVecF{" +
				"x=" + x +
				", y=" + y +
				", z=" + z +
				'}';
	}
	public ImmutableVec3F copy2() {
		return new ImmutableVec3F(x, y, z, hashCode());
	}
	
	@Override
	public int hashCode() {
		if (hashComputed) return hash;
		int hash = 7;
		// Each float is widened to double before mixing in its bit pattern; for (0,0,0) every term
		// is 0, giving 7*79*79*79 = 3451273.
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.x) ^ (Double.doubleToLongBits(this.x) >>> 32));
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.y) ^ (Double.doubleToLongBits(this.y) >>> 32));
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.z) ^ (Double.doubleToLongBits(this.z) >>> 32));
		hashComputed = true;
		this.hash = hash;
		return hash;
	}
	
	public boolean sameValues(ImmutableVec3F vec) {
		if (this == vec) return true;
		// Compares hash codes only, computing them when either side lacks a cached value.
		if (hashComputed && vec.hashComputed) return hash == vec.hash;
		else return hashCode() == vec.hashCode();
	}

	@Override
	public FloatVec3 copy() {
		return copy2();
	}
}
