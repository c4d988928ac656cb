package ia.util;

// A marker that a note of a nulled copy holds.
class ZetaLoader
{
    int scratch;
    final Object owner;

    ZetaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[9];
        this.scratch = 1168723667;
        buffer[0] = (byte) (this.scratch >>> 8);
        this.scratch = -28817577;
        buffer[1] = (byte) (this.scratch >>> 4);
        this.scratch = 1657559831;
        buffer[2] = (byte) (this.scratch >>> 6);
        this.scratch = -756929152;
        buffer[3] = (byte) (this.scratch >>> 5);
        this.scratch = 360814091;
        buffer[4] = (byte) (this.scratch >>> 10);
        this.scratch = 1695754134;
        buffer[5] = (byte) (this.scratch >>> 11);
        this.scratch = -1467753005;
        buffer[6] = (byte) (this.scratch >>> 18);
        this.scratch = 1649900294;
        buffer[7] = (byte) (this.scratch >>> 24);
        this.scratch = -198037019;
        buffer[8] = (byte) (this.scratch >>> 2);
        return new String(buffer);
    }

}
