package ia.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The loaded font images, by namespaced id. */
public class FontImageRegistry {
    /** Font images take the private use characters U+E000..U+F7FF; U+F800.. are FontRenderer's spaces. */
    public final int capacity = 0xF800 - 0xE000;
    public final Map<String, FontImage> images = new LinkedHashMap<>();

    private static final Pattern OFFSET = Pattern.compile(":offset_(-?\\d{1,5}):");

    public int getCount() {
        return images.size();
    }

    public FontImage getByChar(String character) {
        for (FontImage fontImage : images.values()) {
            if (fontImage.getCharacters().equals(character)) {
                return fontImage;
            }
        }
        return null;
    }

    /** The font image of a placeholder, {@code :namespace:id:} or {@code :id:} (the first with that id). */
    public FontImage getFontImage(String placeholder) {
        if (placeholder.length() < 3) {
            return null;
        }
        String key = placeholder.substring(1, placeholder.length() - 1);
        if (key.contains(":")) {
            return images.get(key);
        }
        for (FontImage fontImage : images.values()) {
            if (fontImage.id.equals(key)) {
                return fontImage;
            }
        }
        return null;
    }

    /** The text of a placeholder that is not a font image: {@code :offset_N:} moves the text by N pixels. */
    public String getReplacement(String placeholder) {
        Matcher matcher = OFFSET.matcher(placeholder);
        if (matcher.matches()) {
            return FontRenderer.spaceByWidth.get(Integer.parseInt(matcher.group(1)));
        }
        return null;
    }
}
