/*
 * Removes riders from seats of the caster's custom model as a MythicMobs skill. The constructor
 * splits the bones option into seat names. castAtEntity finds the caster's model and either
 * dismounts every seat through the manager or dismounts each listed seat, then maps the outcome to
 * a SkillResult.
 */
package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics;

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
 * Dismount a specific element from the custom entity, or all of them
 */
public class DismountMechanic extends SkillMechanic implements ITargetedEntitySkill {
    private final String[] seatsNames;
    private final boolean all;

    public DismountMechanic(final CustomMechanic mechanic, final String skill,
                            final MythicLineConfig mlc) {
        super(mechanic.getManager(), skill, mlc);
        this.setAsyncSafe(false);
        // Names are split on commas without trimming, so 'a,b' gives a and b while 'a, b' gives a
        // and ' b'.
        final String names = mlc.getString(new String[]{"bones"});
        if (names == null) {
            seatsNames = null;
        } else if (names.contains(",")) {
            seatsNames = names.split(",");
        } else {
            seatsNames = new String[]{names};
        }
        // all is read as a plain boolean and, when true, wins over any bones list.
        all = mlc.getBoolean("all");
    }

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
            // Dismount everything from the custom model
            if (all) {
                EntityAnimationManager.getInstance().dismountAll(modelInstance);
                return SkillResult.SUCCESS;
            }
            // With neither all nor bones configured, the cast falls through to INVALID_CONFIG
            // below.
            if (seatsNames != null) {
                boolean dismounted = false;
                boolean missing = false;
                for (String seatsName : seatsNames) {
                    SeatEntity dummy = modelInstance.getMount(seatsName);
                    if (dummy != null) {
                        // Each found seat also requires the skill target to be a living entity.
                        // Otherwise the loop stops at once with INVALID_CONFIG, even after earlier
                        // seats were already dismounted.
                        if (abstractTarget.getBukkitEntity() instanceof LivingEntity) {
                            EntityAnimationManager.getInstance().dismount(dummy);
                            dismounted = true;
                        } else {
                            return SkillResult.INVALID_CONFIG;
                        }
                    } else {
                        missing = true;
                    }
                }
                // Results are ranked: any dismount gives SUCCESS even if other names were missing,
                // so 'a,b' with only a present succeeds; only missing names give INVALID_CONFIG.
                if (dismounted) {
                    return SkillResult.SUCCESS;
                }
                if (missing) {
                    return SkillResult.INVALID_CONFIG;
                }
                // Reached only when the name array is empty, for example when the option is just
                // ',' and split drops the empty pieces.
                return SkillResult.CONDITION_FAILED;
            }
            return SkillResult.INVALID_CONFIG;
        } else {
            String caster = entity.getUniqueId() + " " + entity.getName() + " - " + entity.getLocation();
            Messages.logWarning("Warning: MythicMobs entity " + caster + " is not a custom entity!");
            return SkillResult.INVALID_TARGET;
        }
    }
}
