/*
 * Turns the mob held in a toward a stored point, changing its pitch within a configurable limit
 * and aK by a fixed step. The factory builds it with no mob. isEligible then passes it, the mob's
 * handle and two type-located fields to EntityFieldSwapper. The a(...) setters store the point in
 * e, f and g, which a() reads through getPitchDelta and getYawDelta.
 */
package ia.nms.lookcontrol.impl;

import ia.nms.core.ReflectionUtil;
import ia.nms.entity.EntityFieldSwapper;
import ia.nms.lookcontrol.LookController;

import java.lang.reflect.Field;

import net.minecraft.server.v1_15_R1.ControllerLook;
import net.minecraft.server.v1_15_R1.Entity;
import net.minecraft.server.v1_15_R1.EntityInsentient;
import net.minecraft.server.v1_15_R1.MathHelper;
import net.minecraft.server.v1_15_R1.Vec3D;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

public class v1_15_R1 extends ControllerLook implements LookController {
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

    public v1_15_R1(double heightOffset, float xRotMaxSpeed, float yRotMaxSpeed) {
        super(null);

        this.heightOffset = heightOffset;
        this.maxPitchSpeed = xRotMaxSpeed;
        this.maxYawSpeed = yRotMaxSpeed;
    }

    public v1_15_R1(EntityInsentient mob) {
        // heightOffset and both speeds stay 0 here. Targets are then read at their position y, and
        // once a target is set, a() only applies a pitch of exactly 0.
        super(mob);
    }

    @Override
    public boolean isEligible(LivingEntity entity) {
        if (!(entity instanceof CraftMob)) return false;
        net.minecraft.server.v1_15_R1.EntityInsentient mob = ((CraftMob)entity).getHandle();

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
        a(vector.x, vector.y, vector.z);
    }


    public void a(Entity entity) {
        double height = getTargetHeight(entity);
        a(entity.locX(), height, entity.locZ());
    }

    public void a(Entity entity, float appliedYaw, float appliedPitch) {
        double height = getTargetHeight(entity);
        a(entity.locX(), height, entity.locZ(), appliedYaw, appliedPitch);
    }

    public void a(double x, double y, double z) {
        a(x, y, z, a.dW(), a.dU());
    }

    public void a(double x, double y, double z, float appliedYaw, float appliedPitch) {
        // b is fixed at 15 for yaw, while c takes maxPitchSpeed for pitch.
        b = 15.0F;
        c = maxPitchSpeed;

        this.e = x; this.f = y; this.g = z;
        d = true;
    }

    /**
     * Executes the look update. This updates the actual looking direction of the mob.
     */
    public void a() {
        // Change direction if the direction is less than or equal to our maxPitchSpeed and yaw change (if any).
        float d0 = this.rotateTowards(this.a.pitch, getPitchDelta(), this.c);
        // The check applies to the resulting pitch, not to the step. With c = 10, a result of 12
        // leaves pitch unchanged.
        if (d0 >= -this.c && d0 <= this.c) {
            this.a.pitch = d0;
        }

        Float yawChange = getYawDelta();
        // The result is null when the target shares the mob's x and z within 1e-5; aK then keeps
        // its value.
        if(yawChange != null) {
            this.a.aK = this.rotateTowards(this.a.aK, yawChange, this.b);
        }
    }

    protected void rotateBody() {
        if (!this.a.getNavigation().m()) {
            this.a.aK = MathHelper.b(this.a.aK, this.a.aI, this.b);
        }
    }

    protected float rotateTowards(float from, float to, float maxDelta) {
        float deltaAngle = MathHelper.c(from, to);
        float changeBy = MathHelper.a(deltaAngle, -maxDelta, maxDelta);

        return from + changeBy;
    }

    protected float getPitchDelta() {
        double distX = this.e - this.a.locX();
        // The mob's side always uses its head height, whatever heightOffset is.
        double distY = this.f - this.a.getHeadY();
        double distZ = this.g - this.a.locZ();
        // Pythagoras theorem
        double hypoteneuse = Math.sqrt(distX * distX + distZ * distZ);
        // Example: distX 3 and distZ 4 give a horizontal distance of 5. If distY and that distance
        // are both within 1e-5, 0 is returned.
        return ((Math.abs(distY) > 1.0E-5F) || Math.abs(hypoteneuse) > 1.0E-5F) ? (float) -(MathHelper.d(distY, hypoteneuse) * 57.2957763671875D) : 0F;
    }

    protected Float getYawDelta() {
        double distX = this.e - this.a.locX();
        double distZ = this.g - this.a.locZ();
        return ((Math.abs(distZ) > 1.0E-5F) || Math.abs(distX) > 1.0E-5F) ? (float) (MathHelper.d(distZ, distX) * 57.2957763671875D) - 90F : null;
    }

    private double getTargetHeight(Entity entity) {
        // -999 is compared exactly. Any other offset, 0 included, is added to y; for example, 1.5
        // at y 64 gives 65.5.
        if(heightOffset == -999) {
            return entity.getHeadY();
        } else {
            return entity.getPositionVector().y + heightOffset;
        }
    }
}
