// Stand-in for net.minecraft 1.19.4 (compile only): a block material.
package net.minecraft.world.level.material;

public class Material {
    public static Material a;
    public static Material b;
    public static Material c;
    public static Material d;
    public static Material e;
    public static Material f;
    public static Material g;
    public static Material i;
    public static Material j;
    public static Material k;
    public static Material l;
    public static Material m;
    public static Material n;
    public static Material o;
    public static Material p;
    public static Material r;
    public static Material s;
    public static Material t;
    public static Material u;
    public static Material v;
    public static Material w;
    public static Material x;
    public static Material y;
    public static Material z;
    public static Material A;
    public static Material B;
    public static Material C;
    public static Material D;
    public static Material E;
    public static Material F;
    public static Material G;
    public static Material H;
    public static Material I;
    public static Material J;
    public static Material K;
    public static Material L;
    public static Material M;
    public static Material O;
    public static Material Q;
    public static Material R;
    public static Material S;

    public boolean a() {
        return false;
    }

    public boolean e() {
        return false;
    }
}
