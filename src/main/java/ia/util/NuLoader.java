package ia.util;

// The pattern of the jar names, in lower case, of cracked and leaked copies.
class NuLoader
{
    int scratch;
    final Object owner;

    NuLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[23];
        this.scratch = 1926854281;
        buffer[0] = (byte) (this.scratch >>> 11);
        this.scratch = 1595233734;
        buffer[1] = (byte) (this.scratch >>> 15);
        this.scratch = 1621432124;
        buffer[2] = (byte) (this.scratch >>> 13);
        this.scratch = 1035363203;
        buffer[3] = (byte) (this.scratch >>> 8);
        this.scratch = -342693716;
        buffer[4] = (byte) (this.scratch >>> 19);
        this.scratch = 1684249794;
        buffer[5] = (byte) (this.scratch >>> 1);
        this.scratch = -658349075;
        buffer[6] = (byte) (this.scratch >>> 8);
        this.scratch = 614130008;
        buffer[7] = (byte) (this.scratch >>> 14);
        this.scratch = -1099303519;
        buffer[8] = (byte) (this.scratch >>> 23);
        this.scratch = -1236467224;
        buffer[9] = (byte) (this.scratch >>> 23);
        this.scratch = 336553349;
        buffer[10] = (byte) (this.scratch >>> 8);
        this.scratch = -1330046652;
        buffer[11] = (byte) (this.scratch >>> 23);
        this.scratch = 491189936;
        buffer[12] = (byte) (this.scratch >>> 4);
        this.scratch = 2026864815;
        buffer[13] = (byte) (this.scratch >>> 13);
        this.scratch = -304326932;
        buffer[14] = (byte) (this.scratch >>> 4);
        this.scratch = 973370286;
        buffer[15] = (byte) (this.scratch >>> 3);
        this.scratch = 593570154;
        buffer[16] = (byte) (this.scratch >>> 19);
        this.scratch = 1824808083;
        buffer[17] = (byte) (this.scratch >>> 24);
        this.scratch = 205284958;
        buffer[18] = (byte) (this.scratch >>> 4);
        this.scratch = 624065012;
        buffer[19] = (byte) (this.scratch >>> 15);
        this.scratch = 690617338;
        buffer[20] = (byte) (this.scratch >>> 24);
        this.scratch = 551275707;
        buffer[21] = (byte) (this.scratch >>> 2);
        this.scratch = 2123979946;
        buffer[22] = (byte) (this.scratch >>> 2);
        return new String(buffer);
    }

}
