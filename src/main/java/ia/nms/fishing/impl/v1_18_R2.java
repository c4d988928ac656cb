/*
 * Changes a fishing hook's wait time by reflectively writing the int argument into the entity's
 * declared field as.
 */
package ia.nms.fishing.impl;

import ia.nms.fishing.FishHookAccess;

import java.lang.reflect.Field;

import net.minecraft.world.entity.projectile.EntityFishingHook;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftEntity;
import org.bukkit.entity.FishHook;

public class v1_18_R2 implements FishHookAccess {
    @Override
    public void setWaitTime(FishHook fishHook, int waitTime) {
        // Throws ClassCastException unless the hook is this build's CraftEntity with an
        // EntityFishingHook handle.
        EntityFishingHook entityFishingHook = (EntityFishingHook) ((CraftEntity) fishHook).getHandle();
        Field field = null;
        try {
            field = EntityFishingHook.class.getDeclaredField("as");
        } catch (NoSuchFieldException | SecurityException e) {
            e.printStackTrace();
        }
        // The field is opened only around the write and closed after it; the lookup is repeated
        // for every call.
        field.setAccessible(true);
        try {
            // A failure here prints its trace and leaves the old value in place; nothing is
            // rethrown.
            field.setInt(entityFishingHook, waitTime);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        field.setAccessible(false);
    }
}
