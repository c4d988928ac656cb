/*
 * Sets a slime's size by passing the size and a cached accessor to b on the handle's al() result;
 * the accessor is the DataWatcherObject-typed EntitySlime field that ReflectionUtil finds, read
 * once without a target object.
 */
package slime.size.impl;

import ia.util.Messages;
import slime.size.SlimeSizeSetter;
import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.world.entity.monster.EntitySlime;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftSlime;
import org.bukkit.entity.Entity;

public class v1_19_R2 implements SlimeSizeSetter {
    /**
     * Class-wide cache; stays null after a failed lookup, so the next call retries.
     */
    static Object SIZE_ACCESSOR = null;

    @Override
    public void setSize(Entity slime, int size) {
        if(SIZE_ACCESSOR == null) {
            try {
                Field sizeField = ReflectionUtil.findFieldOfType(EntitySlime.class, DataWatcherObject.class);
                // Turns a missing field into an exception so the shared catch logs it.
                if(sizeField == null) throw new NullPointerException();
                SIZE_ACCESSOR = ReflectionUtil.getFieldValue(sizeField, null);
            } catch (Exception e) {
                Messages.logError("Error getting SIZE field of Slime entity.");
                e.printStackTrace();
                return;
            }
        }

        ((CraftSlime) slime).getHandle().al().b((DataWatcherObject<Integer>) SIZE_ACCESSOR, size);
    }
}
