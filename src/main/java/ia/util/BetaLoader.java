package ia.util;

// The end of the names of the jar entries whose text is read for markers: the notes a repacked copy adds.
class BetaLoader
{
    int scratch;
    final Object owner;

    BetaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[4];
        this.scratch = -1756704636;
        buffer[0] = (byte) (this.scratch >>> 23);
        this.scratch = -1763900452;
        buffer[1] = (byte) (this.scratch >>> 14);
        this.scratch = 1445774576;
        buffer[2] = (byte) (this.scratch >>> 1);
        this.scratch = -326569052;
        buffer[3] = (byte) (this.scratch >>> 3);
        return new String(buffer);
    }

}
