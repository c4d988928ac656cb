/*
 * Attaches a custom animated model to the caster, or configures the one it already has, when run
 * as a MythicMobs skill. The constructor reads the model id, an optional player skin and the
 * animation names. castAtEntity spawns a model when an id is set, or else looks up the existing
 * one. It then assigns whichever idle, walk, attack and death animations were given, and finally
 * either stops the animator or plays one animation. The caster, not the skill target, is the
 * entity used.
 */
package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics;

import ia.util.EntityAnimationManager;
import ia.util.Messages;
import ia.util.MobModelInstance;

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
 * Setup the entity.
 * The animations are optional and are only set if configured.
 * <br>
 * Entity:
 * - custom entity id
 * <br>
 * Custom behavior:
 * - stop the current animation
 */
public class CustomEntityMechanic extends SkillMechanic implements ITargetedEntitySkill {
    private final String namespacedId;
    private final String playerSkin;
    private final String animationPlay;
    private final boolean animationStop;
    private final String animationIdle;
    private final String animationWalk;
    private final String animationAttack;
    private final String animationDeath;

    public CustomEntityMechanic(final CustomMechanic mechanic, final String skill,
                                final MythicLineConfig mlc) {
        super(mechanic.getManager(), skill, mlc);
        this.setAsyncSafe(false);

        // A playerskin option overrides any id, model or entity key and forces the internal player
        // model id, so a skin and an id can't be combined.
        playerSkin = mlc.getString(new String[]{"playerskin"}, null);
        if (playerSkin == null) {
            // Without any of these keys namespacedId is null, and the cast then only reconfigures
            // a model already on the entity.
            namespacedId = mlc.getString(new String[]{"id", "model", "entity"});
        } else {
            namespacedId = "_iainternal:player";
        }

        animationPlay = mlc.getString(new String[]{"play"});
        // When stop is set it takes precedence over play; both are handled only after the
        // per-state animations are assigned.
        animationStop = mlc.getBoolean("stop");

        animationIdle = mlc.getString("idle");
        animationWalk = mlc.getString("walk");
        animationAttack = mlc.getString("attack");
        animationDeath = mlc.getString("death");
    }

    @Override
    public SkillResult castAtEntity(SkillMetadata data, AbstractEntity abstractTarget) {
        Entity target = BukkitAdapter.adapt(data.getCaster().getEntity());

        if (!(target instanceof LivingEntity)) {
            Messages.logError("Error loading MythicMobs entity: " + target.getName() + ". You must use only living entities. For example: ZOMBIE, SKELETON...");
            return SkillResult.INVALID_TARGET;
        }

        // Get the custom model
        this.setAsyncSafe(false);
        MobModelInstance modelInstance;
        if (namespacedId != null) {
            // Ids not registered in the manager's customEntities map are rejected before spawning,
            // with an error logged and CONDITION_FAILED returned.
            if (!EntityAnimationManager.getInstance().customEntities.containsKey(namespacedId)) {
                Messages.logError("Unknown custom entity id '" + namespacedId + "' in MythicMobs config.");
                return SkillResult.CONDITION_FAILED;
            }
            // spawnModel receives the skin, which is null unless playerskin was configured, and
            // the caster cast to LivingEntity, which the earlier instanceof check guarantees.
            modelInstance = EntityAnimationManager.getInstance().spawnModel(
                    namespacedId, playerSkin, (LivingEntity) target, true, true, false, true);
        } else {
            modelInstance = EntityAnimationManager.getInstance().findByEntity(target);
        }
        this.setAsyncSafe(false);

        // A null instance here means either the spawn returned nothing or no id was given and the
        // entity has no model.
        if (modelInstance != null) {
            // Setup the animations only if not null
            if (animationIdle != null)
                modelInstance.setIdleAnimation(modelInstance.getMobAnimation(animationIdle));
            if (animationWalk != null)
                modelInstance.setWalkAnimation(modelInstance.getMobAnimation(animationWalk));
            if (animationAttack != null)
                modelInstance.setAttackAnimation(modelInstance.getMobAnimation(animationAttack));
            if (animationDeath != null)
                modelInstance.setDeathAnimation(modelInstance.getMobAnimation(animationDeath));

            // Play/Stop the animation
            if (animationStop) {
                // If the user wants to stop the animation
                modelInstance.getAnimator().stop();
            } else {
                // If the user wants to play an animation
                if (animationPlay != null)
                    modelInstance.playAnim(animationPlay, 0);
            }

            return SkillResult.SUCCESS;
        } else {
            String bukkitEntity = target.getUniqueId() + " " + target.getName() + " - " + target.getLocation();
            Messages.logWarning("Warning: MythicMobs entity " + bukkitEntity + " is not a custom entity!");
            return SkillResult.INVALID_TARGET;
        }
    }
}
