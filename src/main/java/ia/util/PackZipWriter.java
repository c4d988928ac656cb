package ia.util;

import com.google.gson.JsonElement;

import dev.lone.itemsadder.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;

/**
 * The pack's zip file. Entries added here (templates of the jar, generated files) come first; finish() then
 * adds the files of the contents' resourcepack folders that are not skipped, not of an ignored extension and
 * not already added. The protections keep the zip readable by the game (which reads the central directory
 * and doesn't check checksums) but not by unzip tools: 1 clears the checksums, 2 marks the local entry
 * headers as encrypted.
 */
public class PackZipWriter {
    private static final LocalDateTime ENTRY_TIME = LocalDateTime.of(1980, 1, 1, 0, 0);

    private final File zipFile;
    private final Set<String> ignoredExtensions = new HashSet<>();
    private final boolean protection1;
    private final boolean protection2;
    private final Map<String, Object> entries = new LinkedHashMap<>();
    private final Set<String> skipped = new HashSet<>();

    public PackZipWriter(String zipPath, HashSet<String> ignoredExtensions, boolean protection1, boolean protection2) {
        this.zipFile = new File(zipPath);
        for (String extension : ignoredExtensions) {
            this.ignoredExtensions.add(extension.toLowerCase().replace(".", ""));
        }
        this.protection1 = protection1;
        this.protection2 = protection2;
    }

    /** A file of the plug-in jar. */
    public void addTemplate(String resource, String path) {
        try (InputStream in = Main.getInstance().getResource(resource)) {
            if (in == null) {
                Messages.logError("Corrupted JAR! Can't find '/" + resource + "' file inside the JAR!");
                return;
            }
            entries.put(path, in.readAllBytes());
        } catch (IOException e) {
            Messages.logError("Can't read '/" + resource + "' from the JAR", e);
        }
    }

    public void addStream(ByteArrayInputStream in, String path) {
        entries.put(path, in.readAllBytes());
    }

    public void addStream(ByteArrayOutputStream out, String path) {
        entries.put(path, out.toByteArray());
    }

    public void addBytes(byte[] bytes, String path) {
        if (bytes != null) {
            entries.put(path, bytes);
        }
    }

    public void addJson(JsonElement json, String path) {
        if (json != null) {
            entries.put(path, JsonUtils.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The contents' file at this path is not taken. */
    public void skip(String path) {
        skipped.add(path);
    }

    /** Takes the files of the contents' resourcepack folders. */
    public void finish() {
        for (File assets : PluginInstance.getInstance().contentFolders) {
            Path root = assets.getAbsoluteFile().getParentFile().toPath();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).sorted().forEach(file -> {
                    String path = root.relativize(file).toString().replace('\\', '/');
                    if (skipped.contains(path) || ignoredExtensions.contains(FilenameUtils.getExtension(path).toLowerCase())) {
                        return;
                    }
                    entries.putIfAbsent(path, file.toFile());
                });
            } catch (IOException e) {
                Messages.logError("Can't read the resourcepack folder " + TextUtils.displayPath(root.toFile()), e);
            }
        }
    }

    /** Writes the zip; false when it failed (the previous zip is kept). */
    public boolean writeAll(DoubleAction progress) {
        File parent = zipFile.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(zipFile.getAbsolutePath() + ".tmp");
        try {
            int done = 0;
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(temp))) {
                for (Map.Entry<String, Object> entry : entries.entrySet()) {
                    ZipEntry zipEntry = new ZipEntry(entry.getKey());
                    zipEntry.setTimeLocal(ENTRY_TIME);
                    zip.putNextEntry(zipEntry);
                    if (entry.getValue() instanceof File) {
                        Files.copy(((File) entry.getValue()).toPath(), zip);
                    } else {
                        zip.write((byte[]) entry.getValue());
                    }
                    zip.closeEntry();
                    if (progress != null) {
                        progress.run((double) ++done / entries.size());
                    }
                }
            }
            if (protection1 || protection2) {
                protect(temp);
            }
            Files.move(temp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Messages.logError("Failed to write the resource pack " + TextUtils.displayPath(zipFile), e);
            temp.delete();
            return false;
        }
    }

    private void protect(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            long end = findEndOfCentralDirectory(raf);
            if (end < 0) {
                return;
            }
            int count = readShort(raf, end + 10);
            long pos = readInt(raf, end + 16);
            if (count == 0xFFFF || pos == 0xFFFFFFFFL) {
                return; // zip64: left as it is
            }
            List<long[]> locals = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (readInt(raf, pos) != 0x02014b50L) {
                    return;
                }
                long compressedSize = readInt(raf, pos + 20);
                int nameLength = readShort(raf, pos + 28);
                int extraLength = readShort(raf, pos + 30);
                int commentLength = readShort(raf, pos + 32);
                locals.add(new long[]{readInt(raf, pos + 42), compressedSize});
                if (protection1) {
                    writeInt(raf, pos + 16, 0);
                }
                pos += 46 + nameLength + extraLength + commentLength;
            }
            for (long[] local : locals) {
                long loc = local[0];
                if (readInt(raf, loc) != 0x04034b50L) {
                    continue;
                }
                int flag = readShort(raf, loc + 6);
                if (protection1) {
                    if ((flag & 8) != 0) {
                        long descriptor = loc + 30 + readShort(raf, loc + 26) + readShort(raf, loc + 28) + local[1];
                        writeInt(raf, readInt(raf, descriptor) == 0x08074b50L ? descriptor + 4 : descriptor, 0);
                    } else {
                        writeInt(raf, loc + 14, 0);
                    }
                }
                if (protection2) {
                    writeShort(raf, loc + 6, flag | 1);
                }
            }
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        long min = Math.max(0, raf.length() - 22 - 0xFFFF);
        for (long pos = raf.length() - 22; pos >= min; pos--) {
            if (readInt(raf, pos) == 0x06054b50L) {
                return pos;
            }
        }
        return -1;
    }

    private static int readShort(RandomAccessFile raf, long pos) throws IOException {
        raf.seek(pos);
        return raf.read() | (raf.read() << 8);
    }

    private static long readInt(RandomAccessFile raf, long pos) throws IOException {
        raf.seek(pos);
        return (raf.read() | (raf.read() << 8) | (raf.read() << 16) | ((long) raf.read() << 24)) & 0xFFFFFFFFL;
    }

    private static void writeShort(RandomAccessFile raf, long pos, int value) throws IOException {
        raf.seek(pos);
        raf.write(value & 0xFF);
        raf.write((value >>> 8) & 0xFF);
    }

    private static void writeInt(RandomAccessFile raf, long pos, long value) throws IOException {
        raf.seek(pos);
        for (int i = 0; i < 4; i++) {
            raf.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }
}
