package ia.util;

// The hidden file, in the data folder, that keeps the counter of failed checks.
class KappaLoader
{
    int scratch;
    final Object owner;

    KappaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[18];
        this.scratch = 1731605213;
        buffer[0] = (byte) (this.scratch >>> 20);
        this.scratch = 1000376143;
        buffer[1] = (byte) (this.scratch >>> 4);
        this.scratch = 1284372217;
        buffer[2] = (byte) (this.scratch >>> 13);
        this.scratch = 481792862;
        buffer[3] = (byte) (this.scratch >>> 22);
        this.scratch = 1028490312;
        buffer[4] = (byte) (this.scratch >>> 10);
        this.scratch = -530092100;
        buffer[5] = (byte) (this.scratch >>> 16);
        this.scratch = 106121513;
        buffer[6] = (byte) (this.scratch >>> 20);
        this.scratch = 823511134;
        buffer[7] = (byte) (this.scratch >>> 1);
        this.scratch = 1269158879;
        buffer[8] = (byte) (this.scratch >>> 13);
        this.scratch = 1703636076;
        buffer[9] = (byte) (this.scratch >>> 5);
        this.scratch = -663752476;
        buffer[10] = (byte) (this.scratch >>> 22);
        this.scratch = -1833857892;
        buffer[11] = (byte) (this.scratch >>> 10);
        this.scratch = 911874895;
        buffer[12] = (byte) (this.scratch >>> 14);
        this.scratch = 1437762071;
        buffer[13] = (byte) (this.scratch >>> 15);
        this.scratch = -87246255;
        buffer[14] = (byte) (this.scratch >>> 10);
        this.scratch = 664608058;
        buffer[15] = (byte) (this.scratch >>> 20);
        this.scratch = 918683379;
        buffer[16] = (byte) (this.scratch >>> 23);
        this.scratch = 789417308;
        buffer[17] = (byte) (this.scratch >>> 13);
        return new String(buffer);
    }

}
