package ia.util;

// The name, in lower case, of a class that a leak site injects into the jars it hands out.
class GammaLoader
{
    int scratch;
    final Object owner;

    GammaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[11];
        this.scratch = 1447213428;
        buffer[0] = (byte) (this.scratch >>> 20);
        this.scratch = -723070027;
        buffer[1] = (byte) (this.scratch >>> 9);
        this.scratch = -745059228;
        buffer[2] = (byte) (this.scratch >>> 19);
        this.scratch = 912195894;
        buffer[3] = (byte) (this.scratch >>> 20);
        this.scratch = -658012844;
        buffer[4] = (byte) (this.scratch >>> 17);
        this.scratch = 1108247891;
        buffer[5] = (byte) (this.scratch >>> 13);
        this.scratch = 1816917790;
        buffer[6] = (byte) (this.scratch >>> 24);
        this.scratch = -493671243;
        buffer[7] = (byte) (this.scratch >>> 11);
        this.scratch = -1532652787;
        buffer[8] = (byte) (this.scratch >>> 3);
        this.scratch = -1384456628;
        buffer[9] = (byte) (this.scratch >>> 21);
        this.scratch = 1558200274;
        buffer[10] = (byte) (this.scratch >>> 22);
        return new String(buffer);
    }

}
