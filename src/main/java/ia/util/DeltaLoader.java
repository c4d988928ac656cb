package ia.util;

// A marker that a note of a cracked copy holds.
class DeltaLoader
{
    int scratch;
    final Object owner;

    DeltaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[10];
        this.scratch = -108694905;
        buffer[0] = (byte) (this.scratch >>> 1);
        this.scratch = -1667107660;
        buffer[1] = (byte) (this.scratch >>> 22);
        this.scratch = 954035249;
        buffer[2] = (byte) (this.scratch >>> 5);
        this.scratch = -217696251;
        buffer[3] = (byte) (this.scratch >>> 12);
        this.scratch = -429166691;
        buffer[4] = (byte) (this.scratch >>> 16);
        this.scratch = -1896459421;
        buffer[5] = (byte) (this.scratch >>> 12);
        this.scratch = 495993581;
        buffer[6] = (byte) (this.scratch >>> 18);
        this.scratch = -2078858785;
        buffer[7] = (byte) (this.scratch >>> 21);
        this.scratch = 1833329323;
        buffer[8] = (byte) (this.scratch >>> 8);
        this.scratch = -1244612121;
        buffer[9] = (byte) (this.scratch >>> 2);
        return new String(buffer);
    }

}
