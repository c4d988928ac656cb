package ia.nms.nbt;

import dev.lone.LoneLibs.nbt.nbtapi.NBTFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A compound kept in a file: read when created (empty if the file doesn't exist yet). */
public class NFile extends NCompound {
    public NFile(File file) {
        super(open(file));
    }

    private static NBTFile open(File file) {
        try {
            return new NBTFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read NBT file " + file, e);
        }
    }
}
