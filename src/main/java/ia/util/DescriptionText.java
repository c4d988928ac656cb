package ia.util;

// The marketplace's key that tells its downloads apart.
class DescriptionText {

    int intp;

    @Override
    public String toString() {
        byte[] bytes = new byte[16];
        intp = -459244128;
        bytes[0] = (byte) (intp >>> 21);
        intp = 1918226483;
        bytes[1] = (byte) (intp >>> 20);
        intp = -1345055096;
        bytes[2] = (byte) (intp >>> 23);
        intp = -1700944387;
        bytes[3] = (byte) (intp >>> 4);
        intp = 84861477;
        bytes[4] = (byte) (intp >>> 20);
        intp = 712717504;
        bytes[5] = (byte) (intp >>> 19);
        intp = -826281678;
        bytes[6] = (byte) (intp >>> 2);
        intp = -1174794574;
        bytes[7] = (byte) (intp >>> 1);
        intp = -199958704;
        bytes[8] = (byte) (intp >>> 12);
        intp = -1266433210;
        bytes[9] = (byte) (intp >>> 17);
        intp = -1285908586;
        bytes[10] = (byte) (intp >>> 11);
        intp = -61518823;
        bytes[11] = (byte) (intp >>> 12);
        intp = 89331661;
        bytes[12] = (byte) (intp >>> 6);
        intp = 737579490;
        bytes[13] = (byte) (intp >>> 21);
        intp = 401680768;
        bytes[14] = (byte) (intp >>> 11);
        intp = -1641719964;
        bytes[15] = (byte) (intp >>> 16);
        return new String(bytes);
    }

}
