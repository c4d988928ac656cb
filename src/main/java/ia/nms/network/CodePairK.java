/*
 * The ints of 'T' and 'k', which VersionTable returns for 764.
 */
package ia.nms.network;

public final class CodePairK {
    public static final int UPPER_T = (byte)'T';
    public static final int LOWER_K = (byte)'k';
}
