package ia.util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks a file as handled (e.g. already compressed) until it changes: the mark is a user attribute of the
 * file holding its modification time, or, where the file system has no user attributes, kept in memory.
 */
public class FileFlags {
    private static final Set<String> memory = ConcurrentHashMap.newKeySet();

    private static String stamp(File file) {
        return String.valueOf(file.lastModified());
    }

    private static UserDefinedFileAttributeView view(File file) {
        UserDefinedFileAttributeView view = Files.getFileAttributeView(file.toPath(), UserDefinedFileAttributeView.class);
        if (view == null) {
            return null;
        }
        try {
            view.list();
            return view;
        } catch (IOException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static void setFileFlag(File file, String flag) {
        UserDefinedFileAttributeView view = view(file);
        if (view != null) {
            try {
                view.write(flag, ByteBuffer.wrap(stamp(file).getBytes(StandardCharsets.UTF_8)));
                return;
            } catch (IOException | UnsupportedOperationException ignored) {
            }
        }
        memory.add(file.getAbsolutePath() + "|" + flag + "|" + stamp(file));
    }

    public static boolean hasFileFlag(File file, String flag) {
        if (memory.contains(file.getAbsolutePath() + "|" + flag + "|" + stamp(file))) {
            return true;
        }
        UserDefinedFileAttributeView view = view(file);
        if (view == null) {
            return false;
        }
        try {
            if (!view.list().contains(flag)) {
                return false;
            }
            ByteBuffer buffer = ByteBuffer.allocate(view.size(flag));
            view.read(flag, buffer);
            return new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8).equals(stamp(file));
        } catch (IOException | UnsupportedOperationException e) {
            return false;
        }
    }
}
