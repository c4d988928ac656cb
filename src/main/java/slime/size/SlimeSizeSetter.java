/*
 * Contract for setting a slime entity's size to an integer value.
 */
package slime.size;

import org.bukkit.entity.Entity;

public interface SlimeSizeSetter {
    void setSize(Entity slime, int size);
}
