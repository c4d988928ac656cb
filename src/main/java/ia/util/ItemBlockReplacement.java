/*
 * A BlockReplacement that also carries a FloatVec3 source, passed through unchanged from its
 * constructor.
 */
package ia.util;

public class ItemBlockReplacement extends BlockReplacement {
    public final FloatVec3 source;
    public ItemBlockReplacement(String from, String to, FloatVec3 source, int x, int y, boolean suppressPhysics) {
        super(from,to,x,y,suppressPhysics);
        this.source = source;
    }
}
