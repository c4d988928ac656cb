package ia.util;

// The marketplace's key of the resource id, filled in each download.
class HintText {

    int intp;

    @Override
    public String toString() {
        byte[] bytes = new byte[16];
        intp = -2038276464;
        bytes[0] = (byte) (intp >>> 12);
        intp = 621676445;
        bytes[1] = (byte) (intp >>> 24);
        intp = 184377442;
        bytes[2] = (byte) (intp >>> 19);
        intp = -1048867458;
        bytes[3] = (byte) (intp >>> 2);
        intp = 322062914;
        bytes[4] = (byte) (intp >>> 5);
        intp = 756111804;
        bytes[5] = (byte) (intp >>> 14);
        intp = -1575667166;
        bytes[6] = (byte) (intp >>> 12);
        intp = 1768550875;
        bytes[7] = (byte) (intp >>> 13);
        intp = -1256172168;
        bytes[8] = (byte) (intp >>> 6);
        intp = -2010564869;
        bytes[9] = (byte) (intp >>> 15);
        intp = 567879999;
        bytes[10] = (byte) (intp >>> 23);
        intp = 1172032273;
        bytes[11] = (byte) (intp >>> 24);
        intp = -1432890146;
        bytes[12] = (byte) (intp >>> 14);
        intp = 1481685757;
        bytes[13] = (byte) (intp >>> 3);
        intp = -2145056451;
        bytes[14] = (byte) (intp >>> 16);
        intp = 1462084495;
        bytes[15] = (byte) (intp >>> 16);
        return new String(bytes);
    }

}
