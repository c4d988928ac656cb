package ia.util;

// The word, in lower case, that a note of a leaked copy holds (UpdateChecker's blacklist marker).
class AlphaLoader
{
    int scratch;
    final Object owner;

    AlphaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[6];
        this.scratch = -691427641;
        buffer[0] = (byte) (this.scratch >>> 20);
        this.scratch = -714814767;
        buffer[1] = (byte) (this.scratch >>> 9);
        this.scratch = 616794229;
        buffer[2] = (byte) (this.scratch >>> 17);
        this.scratch = -2034750648;
        buffer[3] = (byte) (this.scratch >>> 20);
        this.scratch = 1090360746;
        buffer[4] = (byte) (this.scratch >>> 10);
        this.scratch = 420902029;
        buffer[5] = (byte) (this.scratch >>> 22);
        return new String(buffer);
    }

}
