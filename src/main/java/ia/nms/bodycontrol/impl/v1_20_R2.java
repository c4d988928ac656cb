/*
 * Puts this object in place of a mob's body controller and moves mob.aU and mob.aW toward each
 * other on every a() call. isEligible stores the handle and passes this instance to
 * EntityFieldSwapper.swapFieldValues, while isExcluded passes a fresh EntityAIBodyControl for the
 * same handle. mob, idleTicks and lastHeadYaw keep state between calls, so a() relies on
 * isEligible having run first.
 */
package ia.nms.bodycontrol.impl;

import ia.nms.bodycontrol.BodyController;
import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;

import java.lang.reflect.Field;

import net.minecraft.util.MathHelper;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.control.EntityAIBodyControl;

import org.bukkit.craftbukkit.v1_20_R2.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

/**
 * Rules for how the body of a mob follows the head. Implementation of {@link EntityAIBodyControl}.
 */
public class v1_20_R2 extends EntityAIBodyControl implements BodyController {
    /**
     * Each instance performs its own lookup, and the result is used only as arguments to
     * swapFieldValues.
     */
    Field goalControlField = ReflectionUtil.findFieldOfType(EntityInsentient.class, EntityAIBodyControl.class);
    Field mobField = ReflectionUtil.findFieldOfType(EntityAIBodyControl.class, EntityInsentient.class);
    private EntityInsentient mob;
    private float maxStep;
    private static final int HEAD_DIFF_LIMIT = 15;
    private static final int BODY_TURN_SPEED = 10;
    private static final int IDLE_DELAY = 10;
    private int idleTicks;
    private float lastHeadYaw;

    public v1_20_R2(float maxStep) {
        super(null);
        this.maxStep = maxStep;
    }

    public v1_20_R2(EntityInsentient entity) {
        super(entity);
    }

    @Override
    public boolean isEligible(LivingEntity livingEntity) {
        if (!(livingEntity instanceof CraftMob)) {
            return false;
        }
        mob = ((CraftMob) livingEntity).getHandle();
        EntityFieldSwapper.swapFieldValues(livingEntity, mobField, goalControlField, this, mob);
        return true;
    }

    @Override
    public boolean isExcluded(LivingEntity livingEntity) {
        if (!(livingEntity instanceof CraftMob)) {
            return false;
        }
        // The handle is assigned before the replacement is constructed, so the new
        // EntityAIBodyControl wraps the same mob.
        mob = ((CraftMob) livingEntity).getHandle();
        EntityFieldSwapper.swapFieldValues(livingEntity, mobField, goalControlField, new EntityAIBodyControl(this.mob), mob);
        return true;
    }

    public void a() {
        // When moving, aU turns toward dB() by at most 10: aU 20 toward 300 normalizes to -80, is
        // capped to -10, and gives 10.
        if (hasMoved()) {
            mob.aU = rotateTowards(mob.aU, mob.dB(), BODY_TURN_SPEED);
            lerpHeadToBody();
            lastHeadYaw = mob.aW;
            idleTicks = 0;
        } else if (Math.abs(mob.aW - lastHeadYaw) > HEAD_DIFF_LIMIT) {
            idleTicks = 0;
            lastHeadYaw = mob.aW;
            lerpBodyToHead();
        } else {
            idleTicks++;
            if (idleTicks > IDLE_DELAY) {
                lerpBodyLag();
            }
        }
    }

    private void lerpBodyToHead() {
        mob.aU = MathHelper.c(mob.aU, mob.aW, maxStep);
    }

    private void lerpHeadToBody() {
        mob.aW = MathHelper.c(mob.aW, mob.aU, maxStep);
    }

    private void lerpBodyLag() {
        // At idleTicks 15 the argument is 0.5, and at idleTicks 20 it is 1.0, so (1 - progress)
        // shrinks the scale as idling continues.
        float progress = MathHelper.a((idleTicks - IDLE_DELAY) / 10.0f, 0.0f, 1.0f);
        float scale = this.mob.Z() * (1.0f - progress);
        this.mob.aU = MathHelper.c(this.mob.aU, this.mob.aW, scale);
    }

    private boolean hasMoved() {
        double deltaX = mob.dq() - mob.K; // prevX
        double deltaZ = mob.dw() - mob.M; // prevZ
        // The two differences are squared and summed, avoiding a square root, and any sum above
        // the fixed threshold counts as movement.
        double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
        return distanceSquared > 2.500000277905201E-7D;
    }
}
