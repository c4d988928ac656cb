/*
 * The ints of 'M' and 'b', which VersionTable returns for 757.
 */
package ia.nms.network;

public final class CodePairC {
    public static final int UPPER_M = (byte)'M';
    public static final int LOWER_B = (byte)'b';
}
