/*
 * Mutable integer 3D point that converts to a Bukkit Vector by widening each coordinate; copy()
 * returns an independent instance.
 */
package ia.util;

import org.bukkit.util.Vector;

public class IntVec3 {

    public int x;
    public int y;
    public int z;

    public IntVec3( int x, int y, int z ) {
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

    public IntVec3 copy() {
        return new IntVec3(x, y, z);
    }
    
}
