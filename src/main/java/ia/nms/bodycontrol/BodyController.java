package ia.nms.bodycontrol;

import ia.nms.filter.LivingEntityFilter;

public interface BodyController extends LivingEntityFilter {

    /**
     * Rotate an angle towards another interpolating depending on the max step.
     *
     * @param current facing angle
     * @param target Angle to rotate towards.
     * @param maxStep Max allowed step to rotate.
     * @return the rotated angle
     */
    default float rotateTowards(float current, float target, float maxStep) {
        // Example: current 350, target 10, maxStep 3 gives a difference of 20, which is clamped to
        // 3 and returns 353.
        float f = normalizeAngle(target - current);
        if (f > maxStep) {
            f = maxStep;
        }

        if (f < -maxStep) {
            f = -maxStep;
        }

        float mc = current + f;

        // Normalize
        if (mc < 0) {
            mc += 360;
        } else if (mc > 360) {
            mc -= 360;
        }
        return mc;
    }

    public static float normalizeAngle(float angle) {
        // The result lies in [-180, 180): 190 becomes -170 and -190 becomes 170.
        angle %= 360.0F;
        if (angle >= 180.0F) {
            angle -= 360.0F;
        }
        if (angle < -180.0F) {
            angle += 360.0F;
        }
        return angle;
    }

}
