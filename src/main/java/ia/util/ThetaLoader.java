package ia.util;

// How many failed checks are allowed before the data load is cancelled.
class ThetaLoader
{
    int scratch;
    final Object owner;

    ThetaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[1];
        this.scratch = 177844767;
        buffer[0] = (byte) (this.scratch >>> 15);
        return new String(buffer);
    }

}
