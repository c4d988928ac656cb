/*
 * Spawns smoke particles next to an armor-stand mount while it carries a passenger. startTicking
 * schedules a repeating task that calls spawnSmoke with the stand's location and stops itself once
 * the passenger is gone. The configured offset is rotated by the location's yaw, so the smoke
 * keeps the same place relative to the mount. smokeLocation is one shared Location that is updated
 * in place on each tick.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.nbt.NItem;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class MountSmokeEffect {

    public MountSettings settings;

    public Entity passenger;
    public ArmorStand stand;
    public NItem itemData;

    public Long sessionId;
    public double yaw;
    public Vector offset;
    public Location smokeLocation;

    /**
     * Scratch value set on every spawnSmoke call and never read anywhere else.
     */
    double radians;

    BukkitTask task;

    public MountSmokeEffect(MountSettings settings, ArmorStand stand, Entity passenger, NItem itemData, Long sessionId) {
        this.settings = settings;
        this.stand = stand;
        this.passenger = passenger;
        this.itemData = itemData;
        this.sessionId = sessionId;
        this.offset = settings.getSmokeOffset().clone();
        this.yaw = stand.getLocation().getYaw();
        this.smokeLocation = stand.getLocation().clone();
    }

    public void spawnSmoke(Location location){

        // if the mount is flying or something of that sort, do not render smoke
        if (Math.abs(stand.getVelocity().getX()) > 0.35f || Math.abs(stand.getVelocity().getY()) > 0.35f || Math.abs(stand.getVelocity().getZ()) > 0.35f ) return;

        // rotate the configured offset around the vertical axis by the current yaw
        radians = Math.toRadians(location.getYaw());

        // This is a rotation about the vertical axis. At yaw 90 the cosine is 0 and the sine is 1,
        // so offset (1, 0, 2) gives x = -2 and z = +1. At yaw 0 the offset is used unchanged.
        smokeLocation.setX(location.getX() + (offset.getX() * Math.cos(radians)) + (offset.getZ() * (-Math.sin(radians))));
        smokeLocation.setY(location.getY() + (offset.getY()));
        smokeLocation.setZ(location.getZ() + (offset.getX() * Math.sin(radians)) + (offset.getZ() * Math.cos(radians)));

        // The spread and speed are 0, so all getSmokeAmount particles appear at exactly the same
        // point.
        location.getWorld().spawnParticle(Particle.SMOKE_NORMAL, smokeLocation.getX(), smokeLocation.getY(), smokeLocation.getZ(), settings.getSmokeAmount(), 0, 0, 0, 0);
    }

    public void startTicking(){
        // A zero or negative smoke amount schedules no task.
        if(settings.getSmokeAmount() <= 0) return;
        this.task = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), () -> {
            if(stand.getPassenger() == null){
                stopTicking();
            }else{
                spawnSmoke(stand.getLocation());
            }
        }, 5L, 10L); //runs twice a second
    }

    public void stopTicking(){
        // This returns early under the same condition as startTicking, which in that case never
        // created a task.
        if(settings.getSmokeAmount() <= 0) return;
        if(task != null) task.cancel();
    }
}
