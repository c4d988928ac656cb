package ia.util;

// The class whose byte[] constructor turns ObjectFactory's bytes into a name.
class RhoLoader
{
    int scratch;
    final Object owner;

    RhoLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[16];
        this.scratch = 1235332039;
        buffer[0] = (byte) (this.scratch >>> 10);
        this.scratch = 1853276826;
        buffer[1] = (byte) (this.scratch >>> 9);
        this.scratch = -823378286;
        buffer[2] = (byte) (this.scratch >>> 17);
        this.scratch = -1163124218;
        buffer[3] = (byte) (this.scratch >>> 13);
        this.scratch = -855473425;
        buffer[4] = (byte) (this.scratch >>> 4);
        this.scratch = 563656208;
        buffer[5] = (byte) (this.scratch >>> 7);
        this.scratch = -1736601563;
        buffer[6] = (byte) (this.scratch >>> 22);
        this.scratch = 1939044014;
        buffer[7] = (byte) (this.scratch >>> 11);
        this.scratch = 808033342;
        buffer[8] = (byte) (this.scratch >>> 10);
        this.scratch = -1598458111;
        buffer[9] = (byte) (this.scratch >>> 18);
        this.scratch = 1414441352;
        buffer[10] = (byte) (this.scratch >>> 7);
        this.scratch = 1358853331;
        buffer[11] = (byte) (this.scratch >>> 8);
        this.scratch = -1490175097;
        buffer[12] = (byte) (this.scratch >>> 20);
        this.scratch = 967282014;
        buffer[13] = (byte) (this.scratch >>> 18);
        this.scratch = -1960383123;
        buffer[14] = (byte) (this.scratch >>> 12);
        this.scratch = -897954567;
        buffer[15] = (byte) (this.scratch >>> 5);
        return new String(buffer);
    }

}
