/*
 * Seats the skill target on a named seat of the caster's custom model as a MythicMobs skill. The
 * constructor reads the seat name and the optional locked and control flags. castAtEntity finds
 * the caster's model, looks up the seat, and mounts the target through the manager, applying the
 * flags around the mount.
 */
package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics;

import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.MythicMobsHook;

import ia.util.EntityAnimationManager;
import ia.util.Messages;
import ia.util.MobModelInstance;
import ia.util.SeatEntity;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.ITargetedEntitySkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.bukkit.BukkitAdapter;
import io.lumine.mythic.core.skills.SkillMechanic;
import io.lumine.mythic.core.skills.mechanics.CustomMechanic;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Mount a player / entity to the custom entity
 * To do this the player is mounted to a seat which is linked to the custom entity
 */
public class MountMechanic extends SkillMechanic implements ITargetedEntitySkill {
    private final String seatName;
    /**
     * locked and control are Boolean so that an omitted option leaves the seat's current setting
     * unchanged.
     */
    private final Boolean locked;
    private final Boolean control;

    public MountMechanic(final CustomMechanic mechanic, final String skill, final MythicLineConfig mlc) {
        super(mechanic.getManager(), skill, mlc);
        this.setAsyncSafe(false);
        // Only one seat name is read; unlike dismount, there is no comma list.
        this.seatName = mlc.getString(new String[]{"bone"});
        this.locked = MythicMobsHook.getBoolean(mlc, "locked", "lock");
        this.control = MythicMobsHook.getBoolean(mlc,"control");
    }

    // On cast with a target
    @Override
    public SkillResult castAtEntity(SkillMetadata data, AbstractEntity abstractTarget) {
        Entity entity = BukkitAdapter.adapt(data.getCaster().getEntity());

        if (!(entity instanceof LivingEntity)) {
            Messages.logError("Error loading MythicMobs entity: " + entity.getName() + ". You must use only living entities. For example: ZOMBIE, SKELETON...");
            return SkillResult.INVALID_TARGET;
        }

        // Get the custom model
        MobModelInstance modelInstance = EntityAnimationManager.getInstance().findByEntity(entity);
        if (modelInstance != null) {
            // Get the specific bone of the custom model
            if (seatName == null)
                return SkillResult.INVALID_CONFIG;
            // A missing seat name and a seat not found on the model both give INVALID_CONFIG.
            SeatEntity dummy = modelInstance.getMount(seatName);
            if (dummy != null) {
                // Unlike the caster, the rider is the skill target and must be a living entity;
                // otherwise the result is INVALID_CONFIG.
                if (abstractTarget.getBukkitEntity() instanceof LivingEntity) {
                    // The lock state is set before mounting, while the control flag is set only
                    // after the mount call.
                    if (locked != null)
                        dummy.setLocked(locked);
                    EntityAnimationManager.getInstance().mount(((LivingEntity) abstractTarget.getBukkitEntity()), dummy);
                    if (control != null) {
                        dummy.setCanControl(control);
                    }
                    return SkillResult.SUCCESS;
                } else {
                    return SkillResult.INVALID_CONFIG;
                }
            } else {
                return SkillResult.INVALID_CONFIG;
            }
        } else {
            // A living caster without a custom model is logged with its id, name and location.
            String caster = entity.getUniqueId() + " " + entity.getName() + " - " + entity.getLocation();
            Messages.logWarning("Warning: MythicMobs entity " + caster + " is not a custom entity!");
            return SkillResult.INVALID_TARGET;
        }
    }
}
