/*
 * The ints of 'P' and 'f', the same values CodePairF holds.
 */
package ia.nms.network;

public final class CodePairG {
    public static final int UPPER_P = (byte)'P';
    public static final int LOWER_F = (byte)'f';
}
