package ia.util;

import java.util.regex.Matcher;

/** Replaces the font image placeholders of a plain text (e.g. a JSON file of the pack) with their characters. */
public class FontImageReplacer {
    public static String replaceFontImages(String text) {
        FontImageRegistry registry = PluginInstance.getInstance().fontImages;
        Matcher matcher = FontImagePattern.pattern.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            String placeholder = matcher.group();
            FontImage fontImage = registry.getFontImage(placeholder);
            String replacement = fontImage != null ? fontImage.getContent(false) : registry.getReplacement(placeholder);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement != null ? replacement : placeholder));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
