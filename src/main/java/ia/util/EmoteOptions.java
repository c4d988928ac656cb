/*
 * Plain mutable holder for two flags and a label, set by its constructor.
 */
package ia.util;

public class EmoteOptions {
	public boolean instant;
	public boolean hidden;
	public String label;
	public EmoteOptions(boolean instant, boolean hidden, String label) {
		this.instant = instant;
		this.hidden = hidden;
		this.label = label;
	}

}
