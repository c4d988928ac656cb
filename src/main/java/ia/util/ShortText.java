package ia.util;

// The marketplace's key of the version downloaded, filled in each download.
class ShortText {

    int intp;

    @Override
    public String toString() {
        byte[] bytes = new byte[15];
        intp = 75346222;
        bytes[0] = (byte) (intp >>> 3);
        intp = 1888990616;
        bytes[1] = (byte) (intp >>> 18);
        intp = -558893078;
        bytes[2] = (byte) (intp >>> 15);
        intp = 452951896;
        bytes[3] = (byte) (intp >>> 19);
        intp = 68533665;
        bytes[4] = (byte) (intp >>> 14);
        intp = -1240232683;
        bytes[5] = (byte) (intp >>> 2);
        intp = 580175951;
        bytes[6] = (byte) (intp >>> 19);
        intp = -953519275;
        bytes[7] = (byte) (intp >>> 13);
        intp = -222148344;
        bytes[8] = (byte) (intp >>> 8);
        intp = 664966708;
        bytes[9] = (byte) (intp >>> 23);
        intp = -233670895;
        bytes[10] = (byte) (intp >>> 11);
        intp = -626014220;
        bytes[11] = (byte) (intp >>> 15);
        intp = 629090318;
        bytes[12] = (byte) (intp >>> 18);
        intp = -325615318;
        bytes[13] = (byte) (intp >>> 3);
        intp = -10483335;
        bytes[14] = (byte) (intp >>> 6);
        return new String(bytes);
    }

}
