/*
 * Sets a slime's size through its data watcher, keyed by an accessor read once by reflection from
 * the static EntitySlime field bU.
 */
package slime.size.impl;

import ia.util.Messages;
import slime.size.SlimeSizeSetter;

import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.world.entity.monster.EntitySlime;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftSlime;
import org.bukkit.entity.Entity;

public class v1_17_R1 implements SlimeSizeSetter {
    /**
     * Shared across instances; stays null until a read succeeds, so a failure is retried on each
     * call.
     */
    static Object SIZE_ACCESSOR = null;

    @Override
    public void setSize(Entity slime, int size) {
        if(SIZE_ACCESSOR == null) {
            try {
                SIZE_ACCESSOR = FieldUtils.readStaticField(EntitySlime.class, "bU", true);
            } catch (IllegalAccessException e) {
                Messages.logError("Error getting SIZE field of Slime entity.");
                e.printStackTrace();
                // Leaves the slime's size unchanged when the accessor could not be read.
                return;
            }
        }

        ((CraftSlime) slime).getHandle().getDataWatcher().set((DataWatcherObject<Integer>) SIZE_ACCESSOR, size);
    }
}
