package ia.util;

// A public field that the genuine main class has (Main.config).
class IotaLoader
{
    int scratch;
    final Object owner;

    IotaLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[6];
        this.scratch = -629919321;
        buffer[0] = (byte) (this.scratch >>> 7);
        this.scratch = 255326715;
        buffer[1] = (byte) (this.scratch >>> 15);
        this.scratch = -2022656240;
        buffer[2] = (byte) (this.scratch >>> 7);
        this.scratch = -483069905;
        buffer[3] = (byte) (this.scratch >>> 19);
        this.scratch = -157349953;
        buffer[4] = (byte) (this.scratch >>> 20);
        this.scratch = -1285137941;
        buffer[5] = (byte) (this.scratch >>> 6);
        return new String(buffer);
    }

}
