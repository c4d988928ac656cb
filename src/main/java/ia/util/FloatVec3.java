/*
 * Mutable float 3D point that converts to a Bukkit Vector, with copy() for an independent instance
 * and a hashCode over its coordinates.
 */
package ia.util;

import org.bukkit.util.Vector;

public class FloatVec3 {

    public float x;
    public float y;
    public float z;

    public FloatVec3( float x, float y, float z ) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return "VecF{" + "x=" + x + ", y=" + y + ", z=" + z + '}';
    }

    public FloatVec3 copy() {
        return new FloatVec3(x, y, z);
    }

    /**
     * Each float is widened to double and its 64-bit pattern is folded into 32 bits by XORing the
     * high and low halves. The three parts are then mixed as hash = 79 * hash + part, starting
     * from 7.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.x) ^ (Double.doubleToLongBits(this.x) >>> 32));
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.y) ^ (Double.doubleToLongBits(this.y) >>> 32));
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.z) ^ (Double.doubleToLongBits(this.z) >>> 32));
        return hash;
    }

    
    
}
