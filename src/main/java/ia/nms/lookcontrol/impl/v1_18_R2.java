/*
 * Turns the mob held in a toward a stored point, gating newPitch by a configurable limit and
 * moving aZ by a fixed step. The factory builds it with no mob. isEligible then passes it, the
 * mob's handle and two type-located fields to EntityFieldSwapper. The a(...) setters store the
 * point in e, f and g, which a() reads through getPitchDelta and getYawDelta.
 */
package ia.nms.lookcontrol.impl;

import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;
import ia.nms.lookcontrol.LookController;

import java.lang.reflect.Field;

import net.minecraft.util.MathHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.control.ControllerLook;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

public class v1_18_R2 extends ControllerLook implements LookController {
    /**
     * #Params double: <br/>
     * 1. The height offset top lock-on to. -999 means use the entity's head height. <br/>
     * 2. Max Pitch Speed.
     */

    private double heightOffset;
    private float maxPitchSpeed;
    private float maxYawSpeed;
    /**
     * Both fields are found by type rather than by name: this one is the EntityInsentient field of
     * type ControllerLook, and the next is the reverse.
     */
    Field controllerField = ReflectionUtil.findFieldOfType(EntityInsentient.class, ControllerLook.class);
    Field mobField = ReflectionUtil.findFieldOfType(ControllerLook.class, EntityInsentient.class);

    public v1_18_R2(double heightOffset, float maxPitchSpeed, float maxYawSpeed) {
        super(null);

        this.heightOffset = heightOffset;
        this.maxPitchSpeed = maxPitchSpeed;
        this.maxYawSpeed = maxYawSpeed;
    }

    public v1_18_R2(EntityInsentient mob) {
        // heightOffset and both speeds stay 0 here. Once a target is set, c is 0, and a() only
        // passes on a newPitch of exactly 0.
        super(mob);
    }

    @Override
    public boolean isEligible(LivingEntity entity) {
        if (!(entity instanceof CraftMob)) return false;
        net.minecraft.world.entity.EntityInsentient mob = ((CraftMob)entity).getHandle();

        // This is not a pure test. Each CraftMob is passed to EntityFieldSwapper with this
        // controller before true is returned.
        EntityFieldSwapper.swapFieldValues(entity, mobField, controllerField, this, mob);
        return true;
    }

    @Override
    public boolean isExcluded(LivingEntity entity) {
        return false;
    }

    public void a(Vec3D vector) {
        a(vector.b, vector.c, vector.d);
    }


    public void a(Entity entity) {
        a(entity.dc(), getTargetHeight(entity), entity.di());
    }

    public void a(Entity entity, float yawSpeed, float pitchSpeed) {
        a(entity.dc(), getTargetHeight(entity), entity.di(), yawSpeed, pitchSpeed);
    }

    public void a(double x, double y, double z) {
        a(x, y, z, a.V(), a.T());
    }

    public void a(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        // b is fixed at 15 for yaw, while c takes maxPitchSpeed for pitch.
        b = 15.0F;
        c = maxPitchSpeed;

        this.e = x; this.f = y; this.g = z;
        d = 3;
    }

    /**
     * Executes the look update.
     */
    public void a() {
        // Change direction if the direction is less than or equal to our maxPitchSpeed and yaw change (if any).
        float newPitch = this.rotateTowards(this.a.do__2(), getPitchDelta(), this.c);
        // The check applies to the resulting angle, not to the step. With c = 10, a newPitch of 12
        // is dropped.
        if (newPitch >= -this.c && newPitch <= this.c) {
            this.a.p(newPitch);
        }

        Float yawChange = getYawDelta();
        // The result is null when the target shares the mob's x and z within 1e-5; aZ then keeps
        // its value.
        if(yawChange != null) {
            this.a.aZ = this.rotateTowards(this.a.aZ, yawChange, b);
        }
    }

    protected void rotateBody() {
        if (!this.a.D().l()) {
            this.a.aZ = MathHelper.c(this.a.aZ, this.a.aX, this.b);
        }
    }

    protected float rotateTowards(float currentAngle, float desiredAngle, float maxDelta) {
        float deltaAngle = MathHelper.c(currentAngle, desiredAngle);
        float changeBy = MathHelper.a(deltaAngle, -maxDelta, maxDelta);

        return currentAngle + changeBy;
    }

    protected float getPitchDelta() {
        double distX = e - this.a.dc();
        // The mob's side also goes through getTargetHeight, so with any non-sentinel offset, both
        // ends get the same offset added.
        double distY = f - getTargetHeight(this.a);
        double distZ = g - this.a.di();
        // Pythagoras theorem
        double hypoteneuse = Math.sqrt(distX * distX + distZ * distZ);
        // Example: distX 3 and distZ 4 give a horizontal distance of 5. If distY and that distance
        // are both within 1e-5, 0 is returned.
        return ((Math.abs(distY) > 1.0E-5F) || Math.abs(hypoteneuse) > 1.0E-5F) ? (float) -(MathHelper.d(distY, hypoteneuse) * 57.2957763671875D) : 0F;
    }

    protected Float getYawDelta() {
        double distX = e - this.a.dc();
        double distZ = g - this.a.di();
        return ((Math.abs(distZ) > 1.0E-5F) || Math.abs(distX) > 1.0E-5F) ? (float) (MathHelper.d(distZ, distX) * 57.2957763671875D) - 90F : null;
    }

    private double getTargetHeight(Entity entity) {
        // -999 is compared exactly. Any other offset, 0 included, is added to cV().c; for example,
        // 1.5 on 64 gives 65.5.
        if(heightOffset == -999) {
            return entity.dg();
        } else {
            return entity.cV().c + heightOffset;
        }
    }
}
