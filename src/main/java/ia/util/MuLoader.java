package ia.util;

// The name of a leak site that signs the notes of the copies it hands out.
class MuLoader
{
    int scratch;
    final Object owner;

    MuLoader( Object within )
    {
        this.owner = within;
    }

    // Assembles the bytes from shifted constants
    public Object create()
    {
        byte[] buffer = new byte[11];
        this.scratch = 1892178401;
        buffer[0] = (byte) (this.scratch >>> 13);
        this.scratch = -1151149070;
        buffer[1] = (byte) (this.scratch >>> 19);
        this.scratch = -524106578;
        buffer[2] = (byte) (this.scratch >>> 17);
        this.scratch = 556560987;
        buffer[3] = (byte) (this.scratch >>> 13);
        this.scratch = -1460971499;
        buffer[4] = (byte) (this.scratch >>> 11);
        this.scratch = 786602988;
        buffer[5] = (byte) (this.scratch >>> 11);
        this.scratch = -687190088;
        buffer[6] = (byte) (this.scratch >>> 20);
        this.scratch = 444091117;
        buffer[7] = (byte) (this.scratch >>> 22);
        this.scratch = -320078316;
        buffer[8] = (byte) (this.scratch >>> 21);
        this.scratch = -1354703254;
        buffer[9] = (byte) (this.scratch >>> 9);
        this.scratch = 490084484;
        buffer[10] = (byte) (this.scratch >>> 22);
        return new String(buffer);
    }

}
