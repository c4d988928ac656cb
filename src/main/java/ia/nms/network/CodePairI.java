/*
 * The ints of 'R' and 'h', which VersionTable returns for 762.
 */
package ia.nms.network;

public final class CodePairI {
    public static final int UPPER_R = (byte)'R';
    public static final int LOWER_H = (byte)'h';
}
