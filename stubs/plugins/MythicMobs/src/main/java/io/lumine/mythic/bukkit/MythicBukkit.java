// Stand-in for the MythicMobs plug-in: its main class, which runs a mob's skill and drop lines as the mob's skills and death would.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractItemStack;
import io.lumine.mythic.api.drops.DropMetadata;
import io.lumine.mythic.api.skills.ITargetedEntitySkill;
import io.lumine.mythic.api.skills.SkillCaster;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.bukkit.adapters.BukkitItemStack;
import io.lumine.mythic.bukkit.events.MythicDropLoadEvent;
import io.lumine.mythic.bukkit.events.MythicMechanicLoadEvent;
import io.lumine.mythic.core.config.MythicLineConfigImpl;
import io.lumine.mythic.core.skills.mechanics.CustomMechanic;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MythicBukkit extends JavaPlugin {
    /** Casts a skill line ("mechanic{key=value;...}") of the caster mob at the target; a mechanic it doesn't know comes from the plug-ins. */
    public static SkillResult castSkillLine(String line, Entity caster, Entity target) {
        MythicLineConfigImpl config = new MythicLineConfigImpl(line);
        // A new mechanic is looked up and built on every cast here. MythicMobs fires this load
        // event once, when it loads the skill.
        MythicMechanicLoadEvent event = new MythicMechanicLoadEvent(config.getKey(), new CustomMechanic(), config);
        Bukkit.getPluginManager().callEvent(event);
        if (!(event.getRegistered() instanceof ITargetedEntitySkill skill)) {
            return SkillResult.INVALID_CONFIG;
        }
        SkillCaster skillCaster = new SkillCaster() {
            @Override
            public AbstractEntity getEntity() {
                return adapt(caster);
            }
        };
        return skill.castAtEntity(new SkillMetadata() {
            @Override
            public SkillCaster getCaster() {
                return skillCaster;
            }
        }, adapt(target));
    }

    /** The item a drop line ("drop argument") of a dying mob gives, amount of it; null if none. */
    public static ItemStack dropLine(String line, double amount) {
        MythicLineConfigImpl config = new MythicLineConfigImpl(line);
        MythicDropLoadEvent event = new MythicDropLoadEvent(config.getKey(), config.getArgument(), config);
        Bukkit.getPluginManager().callEvent(event);
        if (event.getRegistered() == null) {
            return null;
        }
        AbstractItemStack stack = event.getRegistered().getDrop(new DropMetadata() {
        }, amount);
        return stack == null ? null : ((BukkitItemStack) stack).getItemStack();
    }

    private static AbstractEntity adapt(Entity entity) {
        return new AbstractEntity() {
            @Override
            public Entity getBukkitEntity() {
                return entity;
            }
        };
    }
}
