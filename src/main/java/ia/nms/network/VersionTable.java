/*
 * Maps an int to one of two char codes held by the CodePair classes, and tells whether the int is
 * 762 or more. Only 756 to 764 map; any other value gets -1 from both lookups.
 */
package ia.nms.network;

public final class VersionTable {
    public static boolean isNewProtocol(int ver) {
        // For example, 761 gives false while 762 and 764 give true; there is no upper limit.
        return ver >= 762;
    }

    public static int getPrimaryCode(int ver) {
        // For example, 760 returns CodePairF.LOWER_F, which is 102 ('f'), and 765 falls through to
        // -1.
        if (ver == 756) return BaseCodes.LOWER_A;
        else if (ver == 757) return CodePairC.LOWER_B;
        else if (ver == 758) return CodePairD.LOWER_B;
        else if (ver == 759) return CodePairE.LOWER_C;
        else if (ver == 760) return CodePairF.LOWER_F;
        else if (ver == 761) return CodePairH.LOWER_D;
        else if (ver == 762) return CodePairI.LOWER_H;
        else if (ver == 763) return CodePairJ.LOWER_H;
        else if (ver == 764) return CodePairK.LOWER_K;
        else return -1;
    }

    public static int getSecondaryCode(int ver) {
        if (ver == 756) return BaseCodes.UPPER_M;
        else if (ver == 757) return CodePairC.UPPER_M;
        else if (ver == 758) return CodePairD.UPPER_M;
        else if (ver == 759) return CodePairE.UPPER_M;
        else if (ver == 760) return CodePairF.UPPER_P;
        else if (ver == 761) return CodePairH.UPPER_N;
        else if (ver == 762) return CodePairI.UPPER_R;
        else if (ver == 763) return CodePairJ.UPPER_R;
        else if (ver == 764) return CodePairK.UPPER_T;
        else return -1;
    }
}
