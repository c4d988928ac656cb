/*
 * A named on/off setting; the constructor sets both the key and the state.
 */
package ia.util;

public class ToggleOption {
    public final String key;
    public boolean enabled = false;

    public ToggleOption(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
