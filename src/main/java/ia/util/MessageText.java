package ia.util;

// The marketplace's key of the number unique to each download.
class MessageText {

    int intp;

    @Override
    public String toString() {
        // Each byte is the low eight bits of a constant shifted right without sign. The 13 bytes
        // are decoded with the platform's default charset.
        byte[] bytes = new byte[13];
        intp = -1423660017;
        bytes[0] = (byte) (intp >>> 13);
        intp = 479718972;
        bytes[1] = (byte) (intp >>> 18);
        intp = 799612685;
        bytes[2] = (byte) (intp >>> 23);
        intp = 1504653293;
        bytes[3] = (byte) (intp >>> 7);
        intp = 2105882750;
        bytes[4] = (byte) (intp >>> 10);
        intp = 1357505935;
        bytes[5] = (byte) (intp >>> 13);
        intp = 1466550472;
        bytes[6] = (byte) (intp >>> 13);
        intp = 202436879;
        bytes[7] = (byte) (intp >>> 14);
        intp = 1319168173;
        bytes[8] = (byte) (intp >>> 5);
        intp = 1329691756;
        bytes[9] = (byte) (intp >>> 10);
        intp = -944772731;
        bytes[10] = (byte) (intp >>> 15);
        intp = 636063162;
        bytes[11] = (byte) (intp >>> 24);
        intp = -1788210601;
        bytes[12] = (byte) (intp >>> 4);
        return new String(bytes);
    }

}
