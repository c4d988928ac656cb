/*
 * The ints of 'M' and 'c'; VersionTable returns these for 759.
 */
package ia.nms.network;

public final class CodePairE {
    public static final int UPPER_M = (byte)'M';
    public static final int LOWER_C = (byte)'c';
}
