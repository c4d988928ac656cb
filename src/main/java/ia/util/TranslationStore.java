/*
 * Keeps parsed message entries in two maps, custom and default, and looks a key up in custom
 * first. Each getter returns the stored component, JSON or legacy text. A key found in neither map
 * is itself parsed as a message and converted on each call.
 */
package ia.util;

import java.util.HashMap;

import ia.nms.text.TextUtil;
import lonelibs.net.kyori.adventure.text.Component;

public class TranslationStore {
	final HashMap defaultTexts = new HashMap();
	final HashMap customTexts = new HashMap();
	public void putCustom(String id, String text) {
		// Text is parsed when stored, so lookups reuse the entry's forms.
		customTexts.put(id, TranslationEntry.of(TextUtil.parseMessage(text)));
	}
	public void putDefault(String id, String text) {
		defaultTexts.put(id, TranslationEntry.of(TextUtil.parseMessage(text)));
	}
	
	public Component getComponent(String key) {
		if (this.contains(key)) {
			TranslationEntry entry = findEntry(key);
			if (entry == null) {
				return TextUtil.parseMessage(key);
			}
			return entry.component;
		} else {
			return TextUtil.parseMessage(key);
		}
	}

	public String getJson(String key) {
		if (this.contains(key)) {
			TranslationEntry entry = findEntry(key);
			if (entry == null) {
				return TextUtil.componentToJson(TextUtil.parseMessage(key));
			}
			return entry.json;
		} else {
			return TextUtil.componentToJson(TextUtil.parseMessage(key));
		}
	}

	public String getText(String key) {
		// Uses the default of dropping a leading white code.
		return getLegacyText(key, false);
	}

	public String getLegacyText(String key, boolean keepLeadingWhite) {
		String msg;
		if (this.contains(key)) {
			TranslationEntry entry = findEntry(key);
			msg = entry == null ? TextUtil.componentToLegacy(TextUtil.parseMessage(key)) : entry.legacyText();
		} else {
			msg = TextUtil.componentToLegacy(TextUtil.parseMessage(key));
		}
		// strip a leading white color code unless asked to keep it
		if (!keepLeadingWhite && msg.startsWith("§f")) {
			// Example: "§fHello" becomes "Hello", while "§cHi" is returned unchanged.
			msg = msg.substring(2);
		}
		return msg;
	}

	// custom texts take precedence over defaults
	TranslationEntry findEntry(String key) {
		TranslationEntry entry = (TranslationEntry) this.customTexts.get(key);
		if (entry == null) {
			entry = (TranslationEntry) this.defaultTexts.get(key);
		}
		return entry;
	}
	
    public boolean contains(String id) {
        // A key held in either map counts, and a custom id shadows a default with the same id.
        return (this.customTexts.containsKey(id) || this.defaultTexts.containsKey(id));
    }
}
