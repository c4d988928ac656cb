package ia.util;

// The rest of the name of the main class after the dev.lone package (ObjectFactory).
class EpsilonLoader
{
    int scratch;
    final Object owner;

    EpsilonLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[16];
        this.scratch = 634850073;
        buffer[0] = (byte) (this.scratch >>> 21);
        this.scratch = 1776955607;
        buffer[1] = (byte) (this.scratch >>> 24);
        this.scratch = 93943248;
        buffer[2] = (byte) (this.scratch >>> 2);
        this.scratch = -846421971;
        buffer[3] = (byte) (this.scratch >>> 13);
        this.scratch = 21868315;
        buffer[4] = (byte) (this.scratch >>> 13);
        this.scratch = 705525196;
        buffer[5] = (byte) (this.scratch >>> 2);
        this.scratch = -1140525547;
        buffer[6] = (byte) (this.scratch >>> 4);
        this.scratch = 1474742663;
        buffer[7] = (byte) (this.scratch >>> 9);
        this.scratch = 1826872521;
        buffer[8] = (byte) (this.scratch >>> 1);
        this.scratch = 1239901568;
        buffer[9] = (byte) (this.scratch >>> 8);
        this.scratch = 684265036;
        buffer[10] = (byte) (this.scratch >>> 5);
        this.scratch = -1564797125;
        buffer[11] = (byte) (this.scratch >>> 7);
        this.scratch = -1254822684;
        buffer[12] = (byte) (this.scratch >>> 18);
        this.scratch = -1413820221;
        buffer[13] = (byte) (this.scratch >>> 1);
        this.scratch = 1517374038;
        buffer[14] = (byte) (this.scratch >>> 22);
        this.scratch = -1910039627;
        buffer[15] = (byte) (this.scratch >>> 6);
        return new String(buffer);
    }

}
