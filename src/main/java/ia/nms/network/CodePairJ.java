/*
 * The ints of 'R' and 'h', which VersionTable returns for 763.
 */
package ia.nms.network;

public final class CodePairJ {
    public static final int UPPER_R = (byte)'R';
    public static final int LOWER_H = (byte)'h';
}
