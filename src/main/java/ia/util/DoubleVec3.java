/*
 * Mutable double-precision 3D point. set() overwrites all three coordinates in place, copy() makes
 * an independent instance, and toVector() builds a new Bukkit Vector on each call.
 */
package ia.util;

import org.bukkit.util.Vector;

public class DoubleVec3 {

    public double x;
    public double y;
    public double z;

    public DoubleVec3( double x, double y, double z ) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public DoubleVec3() {
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public void set( double x, double y, double z ) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    @Override
    public String toString() {
        return "VecF{" + "x=" + x + ", y=" + y + ", z=" + z + '}';
    }

    public DoubleVec3 copy() {
        return new DoubleVec3(x, y, z);
    }
    
}
