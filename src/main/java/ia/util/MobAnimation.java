package ia.util;

import java.util.List;
import java.util.Map;

/** An animation of a custom entity model: keyframes per bone over a number of ticks. */
public class MobAnimation {
    public final String name;
    /** Length in ticks. */
    final int length;
    final boolean loop;
    public boolean hideHelmet;
    public boolean hideMainHand;
    public boolean hideOffHand;
    /** Keyframes of each animated bone (by bone id), sorted by tick. */
    final Map<String, List<Pose>> frames;

    public MobAnimation(String name, int length, boolean loop, Map<String, List<Pose>> frames) {
        this.name = name;
        this.length = Math.max(1, length);
        this.loop = loop;
        this.frames = frames;
    }

    /** The pose of a bone at a tick, interpolated between its keyframes; null if the animation doesn't move it. */
    Pose poseAt(String bone, int tick) {
        List<Pose> keyframes = this.frames.get(bone);
        if (keyframes == null || keyframes.isEmpty()) {
            return null;
        }
        Pose previous = keyframes.get(0);
        if (tick <= previous.tick) {
            return previous;
        }
        for (Pose next : keyframes) {
            if (next.tick >= tick) {
                if (next.tick == previous.tick) {
                    return next;
                }
                double t = (double) (tick - previous.tick) / (next.tick - previous.tick);
                return new Pose(tick,
                        previous.x + (next.x - previous.x) * t,
                        previous.y + (next.y - previous.y) * t,
                        previous.z + (next.z - previous.z) * t,
                        (float) (previous.yaw + (next.yaw - previous.yaw) * t),
                        (float) (previous.pitch + (next.pitch - previous.pitch) * t));
            }
            previous = next;
        }
        return previous;
    }

    /** A keyframe: the bone's offset from its rest position (blocks) and its rotation (degrees). */
    public static class Pose {
        final int tick;
        final double x;
        final double y;
        final double z;
        final float yaw;
        final float pitch;

        public Pose(int tick, double x, double y, double z, float yaw, float pitch) {
            this.tick = tick;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }
}
