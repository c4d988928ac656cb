package ia.util;

// What a jar entry's name ends in but a class name doesn't.
class OmicronLoader
{
    int scratch;

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[6];
        this.scratch = -1754346797;
        buffer[0] = (byte) (this.scratch >>> 23);
        this.scratch = 415732717;
        buffer[1] = (byte) (this.scratch >>> 17);
        this.scratch = -2095130302;
        buffer[2] = (byte) (this.scratch >>> 9);
        this.scratch = -143931885;
        buffer[3] = (byte) (this.scratch >>> 4);
        this.scratch = 1835480323;
        buffer[4] = (byte) (this.scratch >>> 12);
        this.scratch = -286361486;
        buffer[5] = (byte) (this.scratch >>> 13);
        return new String(buffer);
    }

}
