package ia.util;

// The marketplace's key of the time of the download, filled in each download.
class TagText {

    int intp;

    @Override
    public String toString() {
        // Each byte is the low eight bits of a constant after an unsigned right shift. The 17
        // bytes are turned into a String with the platform's default charset.
        byte[] bytes = new byte[17];
        // intp is overwritten before each byte, so after a call it only holds the last constant.
        intp = 316954307;
        bytes[0] = (byte) (intp >>> 23);
        intp = -1672858674;
        bytes[1] = (byte) (intp >>> 17);
        intp = -882907865;
        bytes[2] = (byte) (intp >>> 16);
        intp = 1691085156;
        bytes[3] = (byte) (intp >>> 13);
        intp = -1501213309;
        bytes[4] = (byte) (intp >>> 12);
        intp = -1402693868;
        bytes[5] = (byte) (intp >>> 12);
        intp = -1687804210;
        bytes[6] = (byte) (intp >>> 7);
        intp = -1369369450;
        bytes[7] = (byte) (intp >>> 10);
        intp = -1953803439;
        bytes[8] = (byte) (intp >>> 8);
        intp = -1123380944;
        bytes[9] = (byte) (intp >>> 13);
        intp = 1833246876;
        bytes[10] = (byte) (intp >>> 7);
        intp = -1259357586;
        bytes[11] = (byte) (intp >>> 3);
        intp = 675324276;
        bytes[12] = (byte) (intp >>> 23);
        intp = -1294352003;
        bytes[13] = (byte) (intp >>> 2);
        intp = -444707509;
        bytes[14] = (byte) (intp >>> 18);
        intp = -1990021130;
        bytes[15] = (byte) (intp >>> 22);
        intp = -1571372695;
        bytes[16] = (byte) (intp >>> 20);
        return new String(bytes);
    }

}
