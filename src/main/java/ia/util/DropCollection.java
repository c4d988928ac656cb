/*
 * A DropTable that also keeps a list of DropEntry objects in insertion order; hasEntries reports
 * whether any were added.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

public class DropCollection extends DropTable {

	public DropCollection() {
		this.entries = new ArrayList();
	}
	final List entries;

	public void addEntry(DropEntry data) {
		this.entries.add(data);
	}

	public List getEntries() {
		return this.entries;
	}

	public boolean hasEntries() {
		return this.entries.size() > 0;
	}
}
