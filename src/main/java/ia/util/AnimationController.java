package ia.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Plays the animations of a custom entity model, one tick at a time: an animation asked for (then the queued ones),
 * otherwise the one of the entity's state (idle, walk, fly, death), and moves the bones to each frame's pose.
 */
public class AnimationController {
    final MobModelInstance model;
    /** The base the animated model follows. */
    public final EntityHandle entity;
    final MobAnimation defaultAnimation;
    /** The animation being shown. */
    public MobAnimation current;
    /** {@link #current} was asked for (it isn't just the entity's state animation). */
    private boolean requested;
    private final Deque<MobAnimation> queued = new ArrayDeque<>();
    private Runnable callback;
    private int tick;
    private int delay;
    private long frames;
    private boolean destroyed;
    private final BukkitTask task;

    public AnimationController(MobModelInstance model, MobAnimation defaultAnimation) {
        this.model = model;
        this.entity = model.entityHandle;
        this.defaultAnimation = defaultAnimation;
        this.task = TaskScheduler.runSyncTimer((Consumer<BukkitRunnable>) runnable -> this.tick(), 1L, 1L);
    }

    public boolean isPlaying(String name) {
        return this.current != null && this.current.name.equals(name);
    }

    public boolean isPlaying(MobAnimation animation) {
        return this.current == animation;
    }

    /** Plays an animation after {@code delay} ticks; {@code callback} runs once it has played through. */
    public void play(MobAnimation animation, int delay, Runnable callback) {
        this.current = animation;
        this.requested = true;
        this.callback = callback;
        this.delay = Math.max(0, delay);
        this.tick = 0;
    }

    /** Plays an animation once the one asked for before it is over. */
    public void queue(MobAnimation animation) {
        if (this.requested) {
            this.queued.add(animation);
        } else {
            this.play(animation, 0, null);
        }
    }

    /** Stops the animation asked for, and those queued: the entity's state animation takes over. */
    public void stop() {
        this.requested = false;
        this.current = null;
        this.callback = null;
        this.queued.clear();
        this.delay = 0;
        this.tick = 0;
    }

    /** The base moved at once: the bones follow now rather than on the next tick. */
    public void onTeleport() {
        this.model.refreshPosition();
        this.placeBones();
    }

    public void destroy() {
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        this.task.cancel();
        this.entity.removed = true;
        this.stop();
        for (BoneModel bone : this.model.animations.values()) {
            bone.remove();
        }
    }

    /** The animation of what the entity is doing. */
    private MobAnimation stateAnimation() {
        MobAnimation animation = null;
        if (!this.model.isAlive()) {
            animation = this.model.getDeathAnimation();
        } else if (!this.model.isOnGround() && this.model.isFalling() && this.model.getFlyAnimation() != null) {
            animation = this.model.getFlyAnimation();
        } else if (this.model.isMoving()) {
            animation = this.model.getWalkAnimation();
        }
        if (animation == null) {
            animation = this.model.getIdleAnimation();
        }
        return animation != null ? animation : this.defaultAnimation;
    }

    private void tick() {
        if (this.model.destroyed) {
            this.destroy();
            return;
        }
        if (this.entity.hasEntity() && !this.entity.entity.isValid() && !this.entity.entity.isDead()) {
            return; // the carrier is in an unloaded chunk
        }
        this.model.refreshPosition();

        if (this.delay > 0) {
            this.delay--;
        } else if (!this.requested) {
            MobAnimation state = this.stateAnimation();
            if (state != this.current) {
                this.current = state;
                this.tick = 0;
            }
        }

        this.placeBones();
        this.model.playPositionalSounds();
        if (this.frames % 5 == 0) {
            this.model.syncEquipment();
            this.model.updateFireVisuals();
        }

        if (this.delay > 0 || this.current == null) {
            return;
        }
        this.tick++;
        if (this.tick < this.current.length) {
            return;
        }
        if (this.current.loop) {
            this.tick = 0;
        } else if (!this.requested) {
            this.tick = this.current.length - 1; // a state animation that doesn't loop holds its last frame
        } else {
            Runnable done = this.callback;
            MobAnimation next = this.queued.poll();
            if (next != null) {
                this.play(next, 0, null);
            } else {
                this.stop();
            }
            if (done != null) {
                done.run();
            }
        }
    }

    private void placeBones() {
        long stamp = ++this.frames;
        MobAnimation animation = this.delay > 0 ? null : this.current;
        Location origin = this.model.getLocation();
        for (BoneModel bone : this.model.animations.values()) {
            bone.pose(animation, this.tick, stamp);
        }
        for (BoneModel bone : this.model.animations.values()) {
            bone.place(origin);
        }
    }
}
