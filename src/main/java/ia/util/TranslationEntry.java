package ia.util;

import ia.nms.text.TextUtil;

import lonelibs.net.kyori.adventure.text.Component;

/**
 * A translated text, kept as a component and as its JSON; the legacy text is made when first asked for.
 */
public class TranslationEntry {
    public final Component component;
    public final String json;
    private String legacyText;

    private TranslationEntry(Component component) {
        this.component = component;
        this.json = TextUtil.componentToJson(component);
    }

    public static TranslationEntry of(Component component) {
        return new TranslationEntry(component);
    }

    public String legacyText() {
        if (legacyText == null) {
            legacyText = TextUtil.componentToLegacy(component);
        }
        return legacyText;
    }
}
