package ia.util;

// The word before each line of a stack trace.
class XiLoader
{
    int scratch;

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[2];
        this.scratch = 1981285752;
        buffer[0] = (byte) (this.scratch >>> 20);
        this.scratch = 1954977337;
        buffer[1] = (byte) (this.scratch >>> 24);
        return new String(buffer);
    }

}
