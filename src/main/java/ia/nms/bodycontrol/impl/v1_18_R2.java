package ia.nms.bodycontrol.impl;

import ia.nms.bodycontrol.BodyController;
import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;

import java.lang.reflect.Field;

import net.minecraft.util.MathHelper;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.control.EntityAIBodyControl;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

/**
 * Rules for how the body of a mob follows the head.
 * Implementation of {@link EntityAIBodyControl}.
 */
public class v1_18_R2 extends EntityAIBodyControl implements BodyController {
    /**
     * Looked up for each instance and handed to EntityFieldSwapper when this controller is
     * installed or removed.
     */
    Field goalControlField = ReflectionUtil.findFieldOfType(EntityInsentient.class, EntityAIBodyControl.class);
    Field mobField = ReflectionUtil.findFieldOfType(EntityAIBodyControl.class, EntityInsentient.class);
    private static final int HEAD_DIFF_LIMIT = 15;
    private static final int BODY_TURN_SPEED = 10;
    private static final int IDLE_DELAY = 10;
    private EntityInsentient mob;
    private float maxStep;
    private int idleTicks;
    private float lastHeadYaw;

    public v1_18_R2(float maxStep) {
        // The mob is not known yet; isEligible binds it, and a() dereferences mob, so it must not
        // run before that.
        super(null);
        this.maxStep = maxStep;
    }

    /**
     * This form leaves maxStep at 0 and mob unset.
     */
    public v1_18_R2(EntityInsentient entity) {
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
        if (hasMoved()) {
            mob.aX = rotateTowards(mob.aX, mob.dn(), BODY_TURN_SPEED);
            lerpHeadToBody();
            // Recorded after lerpHeadToBody, so the next tick compares against the adjusted
            // mob.aZ.
            lastHeadYaw = mob.aZ;
            idleTicks = 0;
        } else if (Math.abs(mob.aZ - lastHeadYaw) > HEAD_DIFF_LIMIT) {
            // Reached only when still: a change of mob.aZ above 15 since the last record restarts
            // the idle count.
            idleTicks = 0;
            lastHeadYaw = mob.aZ;
            lerpBodyToHead();
        } else {
            // The lag step first runs on the 11th consecutive still tick.
            idleTicks++;
            if (idleTicks > IDLE_DELAY) {
                lerpBodyLag();
            }
        }
    }

    /**
     * Interpolates the body yaw to the head yaw.
     *
     * @see MathHelper#c(float, float, float)
     */
    private void lerpBodyToHead() {
        mob.aX = MathHelper.c(mob.aX, mob.aZ, maxStep);
    }

    private void lerpHeadToBody() {
        mob.aZ = MathHelper.c(mob.aZ, mob.aX, maxStep);
    }

    /**
     * Interpolates the body towards the head when the entity is idling.
     *
     * @see EntityInsentient#U()
     * @see MathHelper#a(float, float, float)
     * @see MathHelper#c(float, float, float)
     */
    private void lerpBodyLag() {
        // Float division matters, because integer division would give 0 for idleTicks 11 to 19;
        // the argument is 0.1 at 11 and 1.0 at 20.
        float progress = MathHelper.a((idleTicks - IDLE_DELAY) / 10.0f, 0.0f, 1.0f);
        float scale = this.mob.U() * (1.0f - progress);
        this.mob.aX = MathHelper.c(this.mob.aX, this.mob.aZ, scale);
    }

    /**
     * Checks if the entity has moved (location change) within last tick.
     *
     * @return {@code true} if the entity has moved and {@code false} otherwise.
     */
    private boolean hasMoved() {
        double deltaX = mob.dc() - mob.t; // prevX
        double deltaZ = mob.di() - mob.v; // prevZ
        double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
        // Compared against the squared distance; vertical motion never counts.
        return distanceSquared > 2.500000277905201E-7D;
    }
}
