package ia.util;

// The marketplace's key of the buyer's id, filled in each download.
class PiText {

    int intp;

    @Override
    public String toString() {
        byte[] bytes = new byte[12];
        intp = -651428520;
        bytes[0] = (byte) (intp >>> 19);
        intp = 125382250;
        bytes[1] = (byte) (intp >>> 11);
        intp = -1701642773;
        bytes[2] = (byte) (intp >>> 11);
        intp = 2038390822;
        bytes[3] = (byte) (intp >>> 18);
        intp = -1582648630;
        bytes[4] = (byte) (intp >>> 13);
        intp = 1639098826;
        bytes[5] = (byte) (intp >>> 7);
        intp = -1464580229;
        bytes[6] = (byte) (intp >>> 21);
        intp = 1666098221;
        bytes[7] = (byte) (intp >>> 9);
        intp = -373674004;
        bytes[8] = (byte) (intp >>> 7);
        intp = 1034616488;
        bytes[9] = (byte) (intp >>> 11);
        intp = 626242940;
        bytes[10] = (byte) (intp >>> 24);
        intp = -1260864438;
        bytes[11] = (byte) (intp >>> 1);
        return new String(bytes);
    }

}
