package ia.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * An image shown as one character of the pack's default font (a bitmap font provider), written in texts
 * as its placeholder {@code :namespace:id:}.
 */
public class FontImage {
    public final String namespace;
    public final String id;
    private final String character;
    private final String path;
    private final File file;
    private final int height;
    private final int ascent;
    private final int width;
    private final String permission;

    /**
     * @param character  the character (one code point) that shows the image
     * @param path       the png as the font provider names it ("namespace:font/image.png")
     * @param file       the png on disk, or null
     * @param permission the permission needed to use it in texts, or null for the default one
     */
    public FontImage(String namespace, String id, String character, String path, File file, int height, int ascent, String permission) {
        this.namespace = namespace;
        this.id = id;
        this.character = character;
        this.path = path;
        this.file = file;
        this.height = height;
        this.ascent = ascent;
        this.width = advanceOf(file, height);
        this.permission = permission != null ? permission : "ia.user.image.use." + namespace + "." + id;
    }

    /** Pixels the cursor moves after the glyph: the image scaled to the glyph height, plus one pixel of spacing. */
    private static int advanceOf(File file, int height) {
        if (file != null && file.exists()) {
            try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                if (readers != null && readers.hasNext()) {
                    ImageReader reader = readers.next();
                    try {
                        reader.setInput(in);
                        int w = reader.getWidth(0);
                        int h = reader.getHeight(0);
                        if (h > 0) {
                            return Math.round((float) w * height / h) + 1;
                        }
                    } finally {
                        reader.dispose();
                    }
                }
            } catch (IOException e) {
                Messages.logWarning("Can't read the size of font image file " + TextUtils.displayPath(file) + ": " + e.getMessage());
            }
        }
        return height + 1;
    }

    public String getNamespacedID() {
        return namespace + ":" + id;
    }

    public String placeholder() {
        return ":" + getNamespacedID() + ":";
    }

    public String getCharacters() {
        return character;
    }

    public String getCharacter() {
        return character;
    }

    /** The character, or its escaped form (backslash, "u", four hex digits) when {@code escaped}. */
    public String getContent(boolean escaped) {
        return escaped ? toCodepoints(character) : character;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAscent() {
        return ascent;
    }

    public String getPermission() {
        return permission;
    }

    /** The text's UTF-16 units written as Java escapes (backslash, "u", four hex digits each). */
    public static String toCodepoints(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(String.format("\\u%04X", (int) c));
        }
        return sb.toString();
    }
}
