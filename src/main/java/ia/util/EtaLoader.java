package ia.util;

// The key of the counter of failed checks in the hidden file.
class EtaLoader
{
    int scratch;
    final Object owner;

    EtaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[1];
        this.scratch = -664245324;
        buffer[0] = (byte) (this.scratch >>> 22);
        return new String(buffer);
    }

}
