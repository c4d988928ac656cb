/*
 * Changes how bones of the caster's custom model look, when run as a MythicMobs skill. The
 * constructor reads the optional options once. castAtEntity finds the caster's model instance and
 * applies the options, through handle, either to every bone or to the one named bone. Each option
 * that was left out of the skill line stays null and leaves that property of the bone as it is.
 */
package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics;

import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.MythicMobsHook;

import ia.util.BoneModel;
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

import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Give the bone an appearance
 * <br> Default behavior is all optional
 * <br>
 * - Set the bone visibility
 * - Set the bone color
 * - Set the bone enchantment
 */
public class BoneMechanic extends SkillMechanic implements ITargetedEntitySkill {
    /**
     * Null when not configured; only an explicit true makes the mechanic touch every bone,
     * otherwise the name option is used.
     */
    private final Boolean all;
    private final String boneName;
    private final Boolean visible;
    private final Integer color;
    private final Boolean enchant;

    public BoneMechanic(final CustomMechanic mechanic, final String line, final MythicLineConfig mlc) {
        super(mechanic.getManager(), line, mlc);
        this.setAsyncSafe(false);
        this.all = MythicMobsHook.getBoolean(mlc, "all");
        this.boneName = mlc.getString("name");
        // Each of these options accepts a long key or a short alias, such as visible or vis.
        this.visible = MythicMobsHook.getBoolean(mlc, "visible", "vis");
        this.color = MythicMobsHook.getInteger(mlc, "color", "col");
        this.enchant = MythicMobsHook.getBoolean(mlc, "enchant", "ench");
    }

    @Override
    public SkillResult castAtEntity(SkillMetadata data, AbstractEntity abstractTarget) {
        // The caster's entity is used, not the skill target; abstractTarget is not read here.
        Entity entity = BukkitAdapter.adapt(data.getCaster().getEntity());

        if (!(entity instanceof LivingEntity)) {
            Messages.logError("Error loading MythicMobs entity: " + entity.getName() + ". You must use only living entities. For example: ZOMBIE, SKELETON...");
            return SkillResult.INVALID_TARGET;
        }

        // Get the custom model
        MobModelInstance modelInstance = EntityAnimationManager.getInstance().findByEntity(entity);
        if (modelInstance != null) {
            // Get all the bone of the custom model
            if (all != null && all) {
                // Iterates the values of the model's animations map, which hold the bones, so the
                // same visibility, color and enchant values are applied to each of them.
                for (Map.Entry<String, BoneModel> stringBonesEntry : modelInstance.animations.entrySet()) {
                    handle(modelInstance, stringBonesEntry.getValue());
                }
                return SkillResult.SUCCESS;
            }
            // Get the specific bone of the custom model
            if (boneName == null)
                return SkillResult.INVALID_CONFIG;
            // An unknown bone name also gives INVALID_CONFIG, with nothing changed.
            BoneModel bone = modelInstance.getAnimation(boneName);
            if (bone != null) {
                handle(modelInstance, bone);
                return SkillResult.SUCCESS;
            }
            return SkillResult.INVALID_CONFIG;
        } else if (entity.isDead()) {
            // When no model is found but the caster is dead, the cast still succeeds and no
            // warning is logged.
            return SkillResult.SUCCESS;
        } else {
            String bukkitEntity = entity.getUniqueId() + " " + entity.getName() + " - " + entity.getLocation();
            Messages.logWarning("Warning: MythicMobs entity " + bukkitEntity + " is not a custom entity!");
            return SkillResult.INVALID_TARGET;
        }
    }

    /**
     * Handle the bone (set vis/color/enchant)
     */
    private void handle(MobModelInstance modelInstance, BoneModel boneModel) {
        // Visibility is applied only to the viewers in the model instance's viewer list.
        if (visible != null)
            boneModel.setVisibleTo(modelInstance.getViewerList(), visible);
        if (enchant != null)
            boneModel.setEnchanted(enchant);
        if (color != null)
            boneModel.setColor(color);
    }
}
