// Stand-in for the server API (Bukkit): the pages of a book item.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.List;

public interface BookMeta extends ItemMeta {
    default List<String> getPages() {
        return Collections.emptyList();
    }
}
