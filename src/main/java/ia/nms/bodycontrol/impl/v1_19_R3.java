/*
 * Swaps this controller into a mob and moves mob.aT and mob.aV toward each other on each a() call.
 * isEligible saves the handle and gives this instance to EntityFieldSwapper.swapFieldValues, and
 * isExcluded gives a new EntityAIBodyControl built from that handle. Because mob, idleTicks and
 * lastHeadYaw persist between calls, isEligible must precede any a() call.
 */
package ia.nms.bodycontrol.impl;

import ia.nms.bodycontrol.BodyController;
import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;

import java.lang.reflect.Field;

import net.minecraft.util.MathHelper;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.control.EntityAIBodyControl;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

/**
 * Rules for how the body of a mob follows the head. Implementation of {@link EntityAIBodyControl}.
 */
public class v1_19_R3 extends EntityAIBodyControl implements BodyController {
    /**
     * A new lookup runs for each instance, and the result is only forwarded to swapFieldValues.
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

    public v1_19_R3(float maxStep) {
        super(null);
        this.maxStep = maxStep;
    }

    public v1_19_R3(EntityInsentient entity) {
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
        // mob is set before the new EntityAIBodyControl is built, so the replacement wraps this
        // same handle.
        mob = ((CraftMob) livingEntity).getHandle();
        EntityFieldSwapper.swapFieldValues(livingEntity, mobField, goalControlField, new EntityAIBodyControl(this.mob), mob);
        return true;
    }

    public void a() {
        // When hasMoved() is true, aT turns toward dw() by at most 10: aT 5 toward 350 normalizes
        // to -15, is capped to -10, and wraps from -5 to 355.
        if (hasMoved()) {
            mob.aT = rotateTowards(mob.aT, mob.dw(), BODY_TURN_SPEED);
            lerpHeadToBody();
            lastHeadYaw = mob.aV;
            idleTicks = 0;
        } else if (Math.abs(mob.aV - lastHeadYaw) > HEAD_DIFF_LIMIT) {
            idleTicks = 0;
            lastHeadYaw = mob.aV;
            lerpBodyToHead();
        } else {
            idleTicks++;
            if (idleTicks > IDLE_DELAY) {
                lerpBodyLag();
            }
        }
    }

    private void lerpBodyToHead() {
        mob.aT = MathHelper.c(mob.aT, mob.aV, maxStep);
    }

    private void lerpHeadToBody() {
        mob.aV = MathHelper.c(mob.aV, mob.aT, maxStep);
    }

    private void lerpBodyLag() {
        // At idleTicks 11 the argument is 0.1, and it reaches 1.0 at idleTicks 20, which it is
        // bounded by along with 0.
        float progress = MathHelper.a((idleTicks - IDLE_DELAY) / 10.0f, 0.0f, 1.0f);
        float scale = this.mob.W() * (1.0f - progress);
        this.mob.aT = MathHelper.c(this.mob.aT, this.mob.aV, scale);
    }

    private boolean hasMoved() {
        double deltaX = mob.dl() - mob.I; // prevX
        // Two squared differences are summed and compared against a fixed threshold without a
        // square root. A single difference of 0.001 already gives 1E-6, which is above it.
        double deltaZ = mob.dr() - mob.K; // prevZ
        double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
        return distanceSquared > 2.500000277905201E-7D;
    }
}
