package ia.nms.lookcontrol.impl;

import ia.nms.lookcontrol.LookController;
import ia.nms.entity.EntityFieldSwapper;
import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.util.MathHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.control.ControllerLook;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftMob;
import org.bukkit.entity.LivingEntity;

/**
 * Implementation for Spigot 1.19.R2.
 * @see LookController
 * @see ControllerLook
 */
public class v1_19_R2 extends ControllerLook implements LookController {
    // Vertical offset added to the target's Y; -999 uses the target's own height method instead.
    private double offset;

    // Used as the rotation limit whenever a look target is set.
    private float maxYaw;

    private float maxPitch;

    // Reflected fields used to swap the mob's look controller.
    Field mobField =ReflectionUtil.findFieldOfType(EntityInsentient.class, ControllerLook.class);
    Field lookField = ReflectionUtil.findFieldOfType(ControllerLook.class, EntityInsentient.class);

    // Creates an unbound controller holding the look settings.
    public v1_19_R2(double offset, float maxYaw, float maxPitch) {
        super(null);
        this.offset = offset;
        this.maxYaw = maxYaw;
        this.maxPitch = maxPitch;
    }
    // Binds the controller to the given mob.
    public v1_19_R2(EntityInsentient look) {
        // Leaves offset and maxYaw at zero, so once a target is set c is 0 and the range check in
        // a() passes only when l is exactly 0.
        super(look);
    }

    /**
     * This is not a pure check: a true result means the controller has already been swapped into
     * that mob.
     */
    @Override
    public boolean isEligible(LivingEntity entity) {
        // Ensure this entity is a CraftMob
        if (!(entity instanceof CraftMob)) {
            return false;
        }

        // Swap the mob's look controller for this one.
        EntityInsentient handle = ((CraftMob) entity).getHandle();
        EntityFieldSwapper.swapFieldValues(entity, lookField, mobField, this, handle);
        return true;
    }

    @Override
    public boolean isExcluded(LivingEntity entity) {
        return false;
    }

    public void a(Vec3D lookTarget) {
        a(lookTarget.c, lookTarget.d, lookTarget.e);
    }

    public void a(Entity lookTarget) {
        a(lookTarget.dk(), getTargetY(lookTarget), lookTarget.dq());
    }

    public void a(Entity lookTarget, float maxYawChange, float maxPitchChange) {
        a(lookTarget.dk(), getTargetY(lookTarget), lookTarget.dq(), maxYawChange, maxPitchChange);
    }

    /**
     * The two limits fetched here are dropped by the five-argument overload.
     */
    public void a(double x, double y, double z) {
        a(x, y, z, a.X(), a.V());
    }

    // The change limits passed in are ignored; fixed values are used instead.
    public void a(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.e = x;
        this.f = y;
        this.g = z;
        // 15 is the max that approachAngle gets for the head yaw in a().
        this.b = 15.f;
        this.c = maxYaw;
        this.d = 3;
    }

    public void a() {
        // Rotates the mob's pitch toward the target within the allowed range.
        float l = approachAngle(this.a.dx(), getYawDelta(), this.c);
        // Values outside [-c, c] are skipped rather than clipped, so the rotation stays unchanged
        // for that tick.
        if (l >= -c && l <= c)
            this.a.q(l);

        // Note: This updates the head rotation of our entity.
        Float r = getTargetYaw();
        // A null result means the target is within 1.0E-5 horizontally, and the head yaw is left
        // as it is.
        if (r != null) {
            this.a.aZ = approachAngle(this.a.aZ, r, this.b);
        }
    }

    protected void updateHeadRotation() {
        if (!this.a.E().l()) {
            this.a.aZ = MathHelper.c(this.a.aZ, this.a.aX, this.b);
        }
    }

    protected float approachAngle(float from, float to, float max) {
        return from + MathHelper.a(MathHelper.c(from, to), -max, max);
    }

    protected float getYawDelta() {
        double dx = this.e - this.a.dk();
        double dy = this.f - getTargetY(this.a);
        double dz = this.g - this.a.dq();
        double distance = Math.sqrt(dx * dx + dz * dz);

        // When both dy and distance are near zero, the result is 0 rather than an angle.
        // 57.2957763671875 is 180/π at float precision, so 0.5 scales to about 28.65.
        return (!(Math.abs(dy) > 1.0E-5F) && !(Math.abs(distance) > 1.0E-5F)) ? 0.0F
                : (float)(-(MathHelper.d(dy, distance) * 57.2957763671875D));
    }

    protected Float getTargetYaw() {
        double dx = this.e - this.a.dk();
        double dz = this.g - this.a.dq();

        return (!(Math.abs(dz) > 1.0E-5F) && !(Math.abs(dx) > 1.0E-5F)) ? null
                : (float)(MathHelper.d(dz, dx) * 57.2957763671875D) - 90.f;
    }

    /**
     * Returns the Y coordinate to look at on the given entity, with the offset applied unless it is -999.
     * @param pos The entity being looked at.
     * @return The target Y coordinate.
     */
    private double getTargetY(Entity pos) {
        // This is an exact match only; an offset of -999.5 is added like any other value.
        if (offset==-999d) {
            return pos.do__2();
        }
        else {
            return pos.dd().d + offset;
        }
    }
}
