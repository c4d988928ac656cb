package ia.util;

// The marketplace's key of the buyer's name, filled in each download.
class LabelText {

    int intp;

    @Override
    public String toString() {
        byte[] bytes = new byte[16];
        intp = 1261591699;
        bytes[0] = (byte) (intp >>> 12);
        intp = -229062265;
        bytes[1] = (byte) (intp >>> 20);
        intp = 1824497004;
        bytes[2] = (byte) (intp >>> 17);
        intp = -322979003;
        bytes[3] = (byte) (intp >>> 17);
        intp = 98081108;
        bytes[4] = (byte) (intp >>> 2);
        intp = 934976197;
        bytes[5] = (byte) (intp >>> 11);
        intp = -185727912;
        bytes[6] = (byte) (intp >>> 4);
        intp = 1035523231;
        bytes[7] = (byte) (intp >>> 6);
        intp = 349382409;
        bytes[8] = (byte) (intp >>> 7);
        intp = -1726574473;
        bytes[9] = (byte) (intp >>> 6);
        intp = 1546049602;
        bytes[10] = (byte) (intp >>> 15);
        intp = 1640539839;
        bytes[11] = (byte) (intp >>> 13);
        intp = 105248334;
        bytes[12] = (byte) (intp >>> 12);
        intp = -1946198804;
        bytes[13] = (byte) (intp >>> 21);
        intp = -23964809;
        bytes[14] = (byte) (intp >>> 12);
        intp = 332581230;
        bytes[15] = (byte) (intp >>> 6);
        return new String(bytes);
    }

}
