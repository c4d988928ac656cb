/*
 * The ints of 'M' (77) and 'a' (97); VersionTable returns them for 756.
 */
package ia.nms.network;

public final class BaseCodes {
    public static final int UPPER_M = (byte)'M';
    public static final int LOWER_A = (byte)'a';
}
