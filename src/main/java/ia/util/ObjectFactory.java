package ia.util;

import java.lang.reflect.Constructor;

class ObjectFactory
{
    int scratch;
    final UpdateChecker checker;

    ObjectFactory( UpdateChecker within )
    {
        this.checker = within;
    }

    // Assembles the bytes from shifted constants
    public Object createInstance()
    {
        byte[] buffer = new byte[8];
        this.scratch = 1949080691;
        buffer[0] = (byte) (this.scratch >>> 13);
        this.scratch = -228009170;
        buffer[1] = (byte) (this.scratch >>> 3);
        this.scratch = 1738357682;
        buffer[2] = (byte) (this.scratch >>> 3);
        this.scratch = 572045920;
        buffer[3] = (byte) (this.scratch >>> 10);
        this.scratch = -716829853;
        buffer[4] = (byte) (this.scratch >>> 3);
        this.scratch = 1431174683;
        buffer[5] = (byte) (this.scratch >>> 13);
        this.scratch = 1909832547;
        buffer[6] = (byte) (this.scratch >>> 10);
        this.scratch = -106116461;
        buffer[7] = (byte) (this.scratch >>> 9);
        return this.instantiate(buffer);
    }

    // Passes the bytes to the byte[] constructor of a class looked up by name
    Object instantiate( byte[] bytes )
    {
        try
        {
            Class hash = Class.forName((String) new RhoLoader(this).create());
            Constructor method = hash.getConstructor(byte[].class);
            return method.newInstance(new Object[]{bytes});
        }
        catch ( Throwable replacement )
        {
            return null;
        }
    }

}
