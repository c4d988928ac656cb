package ia.nms.bodycontrol.impl;

import ia.nms.bodycontrol.BodyController;
import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;

import java.lang.reflect.Field;

import net.minecraft.server.v1_16_R3.EntityAIBodyControl;
import net.minecraft.server.v1_16_R3.EntityInsentient;
import net.minecraft.server.v1_16_R3.MathHelper;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

/**
 * Rules for how the body of a mob follows the head. Implementation of {@link net.minecraft.server.v1_16_R3.EntityAIBodyControl}.
 *
 * @see net.minecraft.server.v1_16_R3.EntityAIBodyControl
 */
public class v1_16_R3 extends EntityAIBodyControl implements BodyController {
    /**
     * Looked up for each instance and handed to EntityFieldSwapper when this controller is
     * installed or removed.
     */
    Field goalControlField = ReflectionUtil.findFieldOfType(EntityInsentient.class, EntityAIBodyControl.class);
    Field mobField = ReflectionUtil.findFieldOfType(EntityAIBodyControl.class, EntityInsentient.class);
    private EntityInsentient mob;
    private float maxStep;

    public v1_16_R3(float maxStep) {
        // The mob is not known yet; isEligible binds it, and a() dereferences mob, so it must not
        // run before that.
        super(null);
        this.maxStep = maxStep;
    }

    /**
     * This form leaves maxStep at 0 and mob unset.
     */
    public v1_16_R3(EntityInsentient entity) {
        super(entity);
    }

    @Override
    public boolean isEligible(LivingEntity livingEntity) {
        if (!(livingEntity instanceof CraftMob)) {
            return false;
        }
        // One instance serves one mob; a later call rebinds mob to the new entity.
        mob = ((CraftMob) livingEntity).getHandle();
        EntityFieldSwapper.swapFieldValues(livingEntity, mobField, goalControlField, this, mob);
        return true;
    }

    @Override
    public boolean isExcluded(LivingEntity livingEntity) {
        if (!(livingEntity instanceof CraftMob)) {
            return false;
        }
        mob = ((CraftMob) livingEntity).getHandle();
        // The replacement control is built for the mob assigned on the line above.
        EntityFieldSwapper.swapFieldValues(livingEntity, mobField, goalControlField, new EntityAIBodyControl(this.mob), mob);
        return true;
    }

    public void a() {
        // If the entity has moved rotate its body faster, otherwise rotate slower.
        if (hasMoved()) {
            // The step here is fixed; maxStep only limits syncBody, which runs afterwards so that
            // it reads the updated mob.aA.
            mob.aA = rotateTowards(mob.aA, mob.aC, 10); // Body
        } else {
            mob.aA = rotateTowards(mob.aA, mob.aC, 3); // Body
        }
        syncBody();
    }

    /**
     * Interpolates the head rotation towards the body rotation, limited by maxStep.
     *
     * @see {@link net.minecraft.server.v1_16_R3.MathHelper#b(float, float, float)}
     */
    private void syncBody() {
        mob.aC = MathHelper.b(mob.aC, mob.aA, maxStep);
    }

    /**
     * Checks if the entity has moved (location change) within last tick.
     *
     * @return {@code true} if the entity has moved and {@code false} otherwise.
     */
    private boolean hasMoved() {
        double deltaX = mob.locX() - mob.lastX; // prevX
        double deltaZ = mob.locZ() - mob.lastZ; // prevZ
        double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
        // Compared against the squared distance, so no square root is needed; vertical motion
        // never counts.
        return distanceSquared > 2.500000277905201E-7D;
    }
}
