package ia.util;

import java.util.regex.Pattern;

/** A placeholder written in texts: {@code :id:} or {@code :namespace:id:}. */
public class FontImagePattern {
    public static final Pattern pattern = Pattern.compile(":[a-zA-Z0-9_\\-]+(?::[a-zA-Z0-9_\\-./]+)?:");
}
