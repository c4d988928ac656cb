/*
 * The ints of 'P' (80) and 'f' (102), returned by VersionTable for 760.
 */
package ia.nms.network;

public final class CodePairF {
    public static final int UPPER_P = (byte)'P';
    public static final int LOWER_F = (byte)'f';
}
