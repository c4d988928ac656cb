// Stand-in for net.minecraft 1.19.2: the material of a block (air, water, stone, wood ...), which tells
// whether it is a liquid, can be replaced by placing a block, or is solid.
package net.minecraft.world.level.material;

/**
 * Only three of the real material's properties are kept; flammability, map colour and the others
 * it has are absent here.
 */
public final class Material {
    public static final Material a = new Material(false, true, false);
    public static final Material b = new Material(false, true, false);
    public static final Material c = new Material(false, false, false);
    public static final Material d = new Material(false, false, true);
    public static final Material e = new Material(false, false, false);
    public static final Material f = new Material(false, false, false);
    public static final Material g = new Material(false, true, false);
    public static final Material i = new Material(false, true, false);
    public static final Material j = new Material(true, true, false);
    public static final Material k = new Material(true, true, false);
    public static final Material l = new Material(true, true, false);
    public static final Material m = new Material(false, false, true);
    public static final Material n = new Material(false, true, false);
    public static final Material o = new Material(false, false, false);
    public static final Material p = new Material(false, false, false);
    public static final Material r = new Material(false, false, true);
    public static final Material s = new Material(false, false, true);
    public static final Material t = new Material(false, false, true);
    public static final Material u = new Material(false, false, true);
    public static final Material v = new Material(false, false, true);
    public static final Material w = new Material(false, false, true);
    public static final Material x = new Material(false, false, true);
    public static final Material y = new Material(false, false, true);
    public static final Material z = new Material(false, false, true);
    public static final Material A = new Material(false, false, true);
    public static final Material B = new Material(false, false, false);
    public static final Material C = new Material(false, false, true);
    public static final Material D = new Material(false, false, true);
    public static final Material E = new Material(false, false, true);
    public static final Material F = new Material(false, false, true);
    public static final Material G = new Material(false, false, true);
    public static final Material H = new Material(false, false, true);
    public static final Material I = new Material(false, false, true);
    public static final Material J = new Material(false, false, true);
    public static final Material K = new Material(false, false, true);
    public static final Material L = new Material(false, false, true);
    public static final Material M = new Material(false, false, true);
    public static final Material O = new Material(false, false, true);
    public static final Material Q = new Material(false, false, true);
    public static final Material R = new Material(false, false, true);
    public static final Material S = new Material(false, false, true);

    private final boolean liquid;
    private final boolean replaceable;
    private final boolean solid;

    private Material(boolean liquid, boolean replaceable, boolean solid) {
        this.liquid = liquid;
        this.replaceable = replaceable;
        this.solid = solid;
    }

    /** Whether it is a liquid. */
    public boolean a() {
        return liquid;
    }

    /** Whether placing a block replaces it. */
    public boolean e() {
        return replaceable;
    }

    public boolean isSolid() {
        return solid;
    }
}
