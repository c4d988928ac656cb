// Stand-in for LoneLibs' NBT-API: a compound kept in a file (gzip'ed binary NBT), read on creation, written by save().
package dev.lone.LoneLibs.nbt.nbtapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NBTFile extends NBTCompound {
    private static final byte END = 0, BYTE = 1, INT = 3, FLOAT = 5, STRING = 8, COMPOUND = 10;

    private final File file;

    /** Reads the file if it exists and is not empty; a file that isn't valid NBT throws an IOException. */
    public NBTFile(File file) throws IOException {
        this.file = file;
        if (file.isFile() && file.length() > 0) {
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file.toPath())))) {
                if (in.readByte() != COMPOUND) {
                    throw new IOException("Not an NBT file: " + file);
                }
                in.readUTF();
                tags.putAll(readCompound(in));
            } catch (RuntimeException e) {
                throw new IOException("Corrupted NBT file: " + file, e);
            }
        }
    }

    public String getName() {
        return file.getName();
    }

    /** Writes the compound to a temporary file beside it, then moves it in place. */
    public void save() throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        File temp = new File(file.getPath() + ".tmp");
        Map<String, Object> snapshot;
        synchronized (lock) {
            snapshot = copy(tags);
        }
        try (OutputStream raw = Files.newOutputStream(temp.toPath());
             DataOutputStream out = new DataOutputStream(new GZIPOutputStream(raw))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(out, snapshot);
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static Map<String, Object> readCompound(DataInputStream in) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        while (true) {
            byte type = in.readByte();
            if (type == END) {
                return result;
            }
            String name = in.readUTF();
            switch (type) {
                case BYTE -> result.put(name, in.readByte());
                case INT -> result.put(name, in.readInt());
                case FLOAT -> result.put(name, in.readFloat());
                case STRING -> result.put(name, in.readUTF());
                case COMPOUND -> result.put(name, readCompound(in));
                default -> throw new IOException("Unsupported NBT tag type " + type);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void writeCompound(DataOutputStream out, Map<String, Object> tree) throws IOException {
        for (Map.Entry<String, Object> entry : tree.entrySet()) {
            Object value = entry.getValue();
            byte type;
            if (value instanceof Byte) {
                type = BYTE;
            } else if (value instanceof Integer) {
                type = INT;
            } else if (value instanceof Float) {
                type = FLOAT;
            } else if (value instanceof String) {
                type = STRING;
            } else if (value instanceof Map) {
                type = COMPOUND;
            } else {
                throw new IOException("Unsupported NBT value " + value);
            }
            out.writeByte(type);
            out.writeUTF(entry.getKey());
            switch (type) {
                case BYTE -> out.writeByte((Byte) value);
                case INT -> out.writeInt((Integer) value);
                case FLOAT -> out.writeFloat((Float) value);
                case STRING -> out.writeUTF((String) value);
                default -> writeCompound(out, (Map<String, Object>) value);
            }
        }
        out.writeByte(END);
    }
}
