/*
 * The ints of 'N' and 'd'; VersionTable returns these for 761.
 */
package ia.nms.network;

public final class CodePairH {
    public static final int UPPER_N = (byte)'N';
    public static final int LOWER_D = (byte)'d';
}
